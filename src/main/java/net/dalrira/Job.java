/*
 * Holds an id and a name; the getters are spelled getid and getname in lower case, while the
 * setters are setId and setName.
 */
package net.dalrira;

import java.io.Serializable;

public class Job implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public String getid() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getname() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
