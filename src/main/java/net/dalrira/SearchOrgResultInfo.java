/*
 * Serializable bean for one org search result: id, name, logo and curNum, each a String reached
 * through a plain getter and setter.
 */
package net.dalrira;

import java.io.Serializable;

public class SearchOrgResultInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * curNum is kept as text; nothing here parses it, so any number conversion and its failure
     * handling fall to the caller.
     */
    private String curNum;
    private String id;
    private String logo;
    private String name;

    public String getCurNum() {
        return curNum;
    }

    public void setCurNum(String curNum) {
        this.curNum = curNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
