/*
 * Holds one row of a ranking as nine strings with plain getters and setters: an avatar and nick
 * for each partner, rank, and the gift, gold, jindou and participant values. None is parsed or
 * checked here, and each stays null until set.
 */
package net.dalrira;

import java.io.Serializable;

public class MarriageRankData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A string like the rest of the fields, not a Gifts object.
     */
    private String gift;
    /**
     * gold and jindou are separate strings; nothing here converts one into the other or adds them.
     */
    private String gold;
    private String husavatar;
    private String husnick;
    private String jindou;
    private String participant;
    /**
     * Kept as text; compared as a String, "10" orders before "9", so it needs parsing before any
     * numeric use.
     */
    private String rank;
    private String wifeavatar;
    private String wifenick;

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getHusavatar() {
        return husavatar;
    }

    public void setHusavatar(String husavatar) {
        this.husavatar = husavatar;
    }

    public String getHusnick() {
        return husnick;
    }

    public void setHusnick(String husnick) {
        this.husnick = husnick;
    }

    public String getJindou() {
        return jindou;
    }

    public void setJindou(String jindou) {
        this.jindou = jindou;
    }

    public String getParticipant() {
        return participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getWifeavatar() {
        return wifeavatar;
    }

    public void setWifeavatar(String wifeavatar) {
        this.wifeavatar = wifeavatar;
    }

    public String getWifenick() {
        return wifenick;
    }

    public void setWifenick(String wifenick) {
        this.wifenick = wifenick;
    }
}
