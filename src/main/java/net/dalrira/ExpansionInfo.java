/*
 * Holds a long cost and a String money_type that names what the cost is paid in.
 */
package net.dalrira;

import java.io.Serializable;

public class ExpansionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Declared as a long, so large costs do not overflow the way an int would.
     */
    private long costgold;
    private String money_type;

    public long getCostgold() {
        return costgold;
    }

    public void setCostgold(long costgold) {
        this.costgold = costgold;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }
}
