/*
 * Serializable holder of one red packet grab record, as RedPacketAdapter reads it. It keeps the
 * amount and time as strings, an avatar key, a currency type, the user's jid and nick, and an int
 * status.
 */
package com.elvavan.cnmeach.module.liaoba.bean;

import java.io.Serializable;

public class GrabInfo implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    private String amount;
    private String avatar;
    /**
     * RedPacketAdapter checks this against "jindou" to pick its currency label.
     */
    private String currencyType;
    private String jid;
    private String nick;
    /**
     * Seconds since the epoch, kept as a string; the adapter parses it and treats unreadable
     * values as 0.
     */
    private String time;
    private int status;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
