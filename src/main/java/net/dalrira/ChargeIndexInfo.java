/*
 * Holds the VIP level as an int that is 0 until set, and the VIP expiry as unparsed text that is
 * null until set.
 */
package net.dalrira;

import java.io.Serializable;

public class ChargeIndexInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vipExpired;
    private int vipLevel;

    public String getVipExpired() {
        return vipExpired;
    }

    public void setVipExpired(String vipExpired) {
        this.vipExpired = vipExpired;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
