/*
 * Bundles a Gifts object with an int dialog style that defaults to 0.
 */
package net.dalrira;

import java.io.Serializable;

public class DialogParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Serializing this object throws NotSerializableException if the stored Gifts is not itself
     * Serializable.
     */
    private Gifts gift;
    private int dialogStyle;

    public Gifts getGift() {
        return gift;
    }

    public void setGift(Gifts gift) {
        this.gift = gift;
    }

    public int getDialogStyle() {
        return dialogStyle;
    }

    public void setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }
}
