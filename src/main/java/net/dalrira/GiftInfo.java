/*
 * Holds two strings and three ints as plain mutable state, each set and read through its own
 * setter and getter with no checks or conversion.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A gift in a list of gifts: its id, type, description and state.
 */
public class GiftInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String description;
    private String id;
    /**
     * state, type and purchased are ints that stay 0 until set, and no code here limits their
     * range or gives any value a meaning.
     */
    private int state;
    private int type;
    private int purchased;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPurchased() {
        return purchased;
    }

    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }
}
