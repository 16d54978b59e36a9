/*
 * Serializable bean for a payment: mode, tn, amount and orderid as Strings plus an int type, all
 * behind plain accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class UPPayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mode;
    private String tn;
    /**
     * amount is text; nothing here parses it, so its format and any numeric checks are left to the
     * code that fills or reads it.
     */
    private String amount;
    private String orderid;
    private int type;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
