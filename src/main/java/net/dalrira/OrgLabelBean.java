/*
 * Holds an id, a name and an int type as a serializable bean with plain accessors and no checks.
 */
package net.dalrira;

import java.io.Serializable;

public class OrgLabelBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * Defaults to 0, so a bean whose type was never set cannot be told apart from one set to 0.
     */
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
