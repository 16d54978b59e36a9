/*
 * Serializable bean carrying a single des string through a getter and setter.
 */
package net.dalrira;

import java.io.Serializable;

public class AppPraise implements Serializable {
    private static final long serialVersionUID = 1L;

    private String des;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
