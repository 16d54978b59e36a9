/*
 * Holds one fileid string behind a getter and setter; it stays null until set.
 */
package net.dalrira;

import java.io.Serializable;

public class Honor implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileid;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }
}
