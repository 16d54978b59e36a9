/*
 * Serializable wrapper around a single saddle string, read and written only through its getter and
 * setter.
 */
package net.dalrira;

import java.io.Serializable;

public class Saddle implements Serializable {
    private static final long serialVersionUID = 1L;

    private String saddle;

    public String getSaddle() {
        return saddle;
    }

    public void setSaddle(String saddle) {
        this.saddle = saddle;
    }
}
