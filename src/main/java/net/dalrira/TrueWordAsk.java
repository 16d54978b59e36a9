/*
 * Serializable bean holding defenser and q, two Strings each read and written through a plain
 * getter and setter.
 */
package net.dalrira;

import java.io.Serializable;

public class TrueWordAsk implements Serializable {
    private static final long serialVersionUID = 1L;

    private String defenser;
    private String q;

    public String getDefenser() {
        return defenser;
    }

    public void setDefenser(String defenser) {
        this.defenser = defenser;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }
}
