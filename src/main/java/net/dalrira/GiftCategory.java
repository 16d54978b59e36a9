/*
 * Describes one gift category by file id, id and name, all Strings with plain getters and setters.
 */
package net.dalrira;

import java.io.Serializable;

public class GiftCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileid;
    /**
     * Nothing here makes ids unique or non-null.
     */
    private String id;
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
