/*
 * Holds five text values with accessors and a public chargeType field set and read directly.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * One recharge package: what it costs and what it gives.
 */
public class RechargeItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String awarddesc;
    private String favorable;
    /**
     * gold and rmb are independent text values; nothing here derives one from the other.
     */
    private String gold;
    private String rmb;
    private String id;
    /**
     * Public with no accessor, so it starts null and changes by direct assignment.
     */
    public String chargeType;

    public String getAwarddesc() {
        return awarddesc;
    }

    public void setAwarddesc(String awarddesc) {
        this.awarddesc = awarddesc;
    }

    public String getFavorable() {
        return favorable;
    }

    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
