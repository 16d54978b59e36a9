/*
 * Serializable record of profile values (avatar, border, nick, counts, gold, levels), stored as
 * text except for the int vauthed, each kept exactly as set with no checks or conversion.
 */
package net.dalrira;

import java.io.Serializable;

public class NewMyInfo implements Serializable {
    /**
     * Fixed so stored copies stay readable after fields change; absent fields read back as null or
     * 0.
     */
    private static final long serialVersionUID = 1L;

    private String avatar;
    private String border;
    private String famouslevel;
    /**
     * Counts are kept as text, so callers must parse them; sorted as text, "100" would come before
     * "20".
     */
    private String fans_count;
    private String gift_count;
    /**
     * Amounts such as gold and jindou are text too, so no arithmetic can be done on them without
     * parsing.
     */
    private String gold;
    private String honors_count;
    private String jindou;
    private String level;
    private String nick;
    private String numOfPic;
    /**
     * Text value kept apart from vauthed; nothing here makes one depend on the other.
     */
    private String vauthUrl;
    /**
     * The only int field; it defaults to 0 when never set, which cannot be told apart from a
     * stored 0.
     */
    private int vauthed;
    private String viplevel;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBorder() {
        return border;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public String getFamouslevel() {
        return famouslevel;
    }

    public void setFamouslevel(String famouslevel) {
        this.famouslevel = famouslevel;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getGift_count() {
        return gift_count;
    }

    public void setGift_count(String gift_count) {
        this.gift_count = gift_count;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getHonors_count() {
        return honors_count;
    }

    public void setHonors_count(String honors_count) {
        this.honors_count = honors_count;
    }

    public String getJindou() {
        return jindou;
    }

    public void setJindou(String jindou) {
        this.jindou = jindou;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNumOfPic() {
        return numOfPic;
    }

    public void setNumOfPic(String numOfPic) {
        this.numOfPic = numOfPic;
    }

    public String getVauthUrl() {
        return vauthUrl;
    }

    public void setVauthUrl(String vauthUrl) {
        this.vauthUrl = vauthUrl;
    }

    public int getVauthed() {
        return vauthed;
    }

    public void setVauthed(int vauthed) {
        this.vauthed = vauthed;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }
}
