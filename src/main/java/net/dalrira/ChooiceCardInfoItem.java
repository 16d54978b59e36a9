/*
 * Serializable wrapper for one card item's int number, which stays 0 until it is set.
 */
package net.dalrira;

import java.io.Serializable;

public class ChooiceCardInfoItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
