/*
 * Serializable bean of two ints, type and arg1, both 0 until set; no value range is checked.
 */
package net.dalrira;

import java.io.Serializable;

public class TweetGame implements Serializable {
    private static final long serialVersionUID = 1L;

    private int arg1;
    private int type;

    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
