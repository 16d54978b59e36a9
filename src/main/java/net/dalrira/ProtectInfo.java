/*
 * Collects thirteen values as a serializable bean with plain accessors. Prices, days, ids and
 * names are text, while duration, level and moneyType are ints that read 0 until set. desc is a
 * list of strings rather than a single string.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A kind of protection a user can give: its level, price and what it grants.
 */
public class ProtectInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * averagePrice, totalPrice and save are independent text values; nothing here computes one
     * from another, and each stays null until set.
     */
    private String averagePrice;
    private String days;
    /**
     * Stored as given, not copied: getDesc returns the same list passed to setDesc, so edits
     * through either reference change this object. Serializing it works because ArrayList and
     * String are serializable.
     */
    private ArrayList<String> desc;
    /**
     * duration is an int while days is text; the two are separate and never checked against each
     * other.
     */
    private int duration;
    private String id;
    private String jid;
    private int level;
    /**
     * Int here but text in PackageGoods and ReceiveGiftSettingBean.
     */
    private int moneyType;
    private String propFileId;
    private String protector;
    private String rank;
    private String save;
    private String totalPrice;

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public ArrayList<String> getDesc() {
        return desc;
    }

    public void setDesc(ArrayList<String> desc) {
        this.desc = desc;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }

    public String getPropFileId() {
        return propFileId;
    }

    public void setPropFileId(String propFileId) {
        this.propFileId = propFileId;
    }

    public String getProtector() {
        return protector;
    }

    public void setProtector(String protector) {
        this.protector = protector;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSave() {
        return save;
    }

    public void setSave(String save) {
        this.save = save;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
