/*
 * Serializable record with 22 fields, each a private field behind a plain getter or is-method and
 * a setter that stores the value unchanged. Most values are Strings, including day counts and
 * intimacy amounts, so any arithmetic or comparison needs parsing by the caller. level,
 * marryStatus and status are ints and start at 0; enough, married and marryObj are booleans and
 * start false.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A sincerity stone between two users: whose it is, its level, the intimacy gathered (today, yesterday, in all) and the marriage state it leads to.
 */
public class Stone implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatar;
    private String id;
    private String jid;
    private String kiss;
    /**
     * laveDay and needDay are separate Strings; nothing here derives one from the other, so keep
     * them consistent where they are set.
     */
    private String laveDay;
    /**
     * leastInti is text; comparing it with the intimacy values below means parsing both sides
     * first.
     */
    private String leastInti;
    private int level;
    private String magic;
    /**
     * marryStatus is an int code distinct from the married and marryObj flags; setting one leaves
     * the others as they were.
     */
    private int marryStatus;
    private String neck;
    private String needDay;
    private String nick;
    private String rank;
    private String spend;
    /**
     * status is a separate int from marryStatus and level, also 0 until set.
     */
    private int status;
    private String sweet;
    /**
     * todIntValue, totIntValue and yesIntiValue are independent Strings; the total is stored, not
     * summed from the daily values here, so updating one does not change the others.
     */
    private String todIntValue;
    private String totIntValue;
    /**
     * yesIntiValue spells Inti where the other two spell Int, and its accessors keep that
     * spelling: getYesIntiValue and setYesIntiValue.
     */
    private String yesIntiValue;
    private boolean enough;
    private boolean married;
    /**
     * marryObj is read through isMarryObj, the same boolean accessor form used for enough and
     * married.
     */
    private boolean marryObj;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getKiss() {
        return kiss;
    }

    public void setKiss(String kiss) {
        this.kiss = kiss;
    }

    public String getLaveDay() {
        return laveDay;
    }

    public void setLaveDay(String laveDay) {
        this.laveDay = laveDay;
    }

    public String getLeastInti() {
        return leastInti;
    }

    public void setLeastInti(String leastInti) {
        this.leastInti = leastInti;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMagic() {
        return magic;
    }

    public void setMagic(String magic) {
        this.magic = magic;
    }

    public int getMarryStatus() {
        return marryStatus;
    }

    public void setMarryStatus(int marryStatus) {
        this.marryStatus = marryStatus;
    }

    public String getNeck() {
        return neck;
    }

    public void setNeck(String neck) {
        this.neck = neck;
    }

    public String getNeedDay() {
        return needDay;
    }

    public void setNeedDay(String needDay) {
        this.needDay = needDay;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSpend() {
        return spend;
    }

    public void setSpend(String spend) {
        this.spend = spend;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSweet() {
        return sweet;
    }

    public void setSweet(String sweet) {
        this.sweet = sweet;
    }

    public String getTodIntValue() {
        return todIntValue;
    }

    public void setTodIntValue(String todIntValue) {
        this.todIntValue = todIntValue;
    }

    public String getTotIntValue() {
        return totIntValue;
    }

    public void setTotIntValue(String totIntValue) {
        this.totIntValue = totIntValue;
    }

    public String getYesIntiValue() {
        return yesIntiValue;
    }

    public void setYesIntiValue(String yesIntiValue) {
        this.yesIntiValue = yesIntiValue;
    }

    public boolean isEnough() {
        return enough;
    }

    public void setEnough(boolean enough) {
        this.enough = enough;
    }

    public boolean isMarried() {
        return married;
    }

    public void setMarried(boolean married) {
        this.married = married;
    }

    public boolean isMarryObj() {
        return marryObj;
    }

    public void setMarryObj(boolean marryObj) {
        this.marryObj = marryObj;
    }
}
