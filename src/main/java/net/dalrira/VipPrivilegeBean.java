/*
 * Serializable bean holding one privilege name, the element type of VipBean's list.
 */
package net.dalrira;

import java.io.Serializable;

public class VipPrivilegeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
