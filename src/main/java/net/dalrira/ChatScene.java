/*
 * Adds to BaseScene a sale count, kept as unparsed text, and an int index that starts at 0.
 */
package net.dalrira;

public class ChatScene extends BaseScene {
    private String saleCount;
    private int index;

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
