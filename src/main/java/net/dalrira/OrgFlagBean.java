/*
 * Serializable pair of text values, a file id and an id, each stored and returned unchanged; both
 * are null until set.
 */
package net.dalrira;

import java.io.Serializable;

public class OrgFlagBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileid;
    private String id;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
