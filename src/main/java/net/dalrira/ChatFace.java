/*
 * Names one chat face by a cover, a file id and a name; all three are text, stored unchecked and
 * null until set.
 */
package net.dalrira;

import java.io.Serializable;

public class ChatFace implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cover;
    private String fileid;
    private String name;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
