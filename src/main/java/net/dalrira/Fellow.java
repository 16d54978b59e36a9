/*
 * Stores one person's profile values as int levels that default to 0 and String fields that
 * default to null, plus a checked flag and a rank. Callers fill it through setters and read it
 * back through getters. No method validates or parses a value, and none links any two fields.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A member of a sworn brotherhood or an intimate friend in a list: who the member is, the member's levels and whether the member has agreed or been picked.
 */
public class Fellow implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Agreement state is a String, so callers compare its text, and nothing here limits its
     * values.
     */
    private String agreestate;
    /**
     * areaNvshenLevel, areameililevel, meililevel and nvshenlevel are ints defaulting to 0;
     * famouslevel, hotdegree and viplevel below are Strings and need parsing before any numeric
     * comparison.
     */
    private int areaNvshenLevel;
    private int areameililevel;
    /**
     * Two avatar values are kept side by side; nothing here picks one over the other or falls back
     * when one is null.
     */
    private String avatar;
    private String avatar2;
    private String famouslevel;
    private String hotdegree;
    /**
     * An int rather than a boolean, so any value can be stored; it is 0 when never set.
     */
    private int isJoin;
    private int meililevel;
    private String nick;
    private int nvshenlevel;
    private String seniority;
    private String sex;
    private String type;
    private String username;
    private String vauthed;
    private String viplevel;
    /**
     * The only boolean field. It defaults to false and, unlike the others, is read through
     * isChecked instead of a get method.
     */
    private boolean checked;
    /**
     * Rank is a String, so under String comparison "10" sorts before "2" unless it is parsed
     * first.
     */
    private String rank;

    public String getAgreestate() {
        return agreestate;
    }

    public void setAgreestate(String agreestate) {
        this.agreestate = agreestate;
    }

    public int getAreaNvshenLevel() {
        return areaNvshenLevel;
    }

    public void setAreaNvshenLevel(int areaNvshenLevel) {
        this.areaNvshenLevel = areaNvshenLevel;
    }

    public int getAreameililevel() {
        return areameililevel;
    }

    public void setAreameililevel(int areameililevel) {
        this.areameililevel = areameililevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar2() {
        return avatar2;
    }

    public void setAvatar2(String avatar2) {
        this.avatar2 = avatar2;
    }

    public String getFamouslevel() {
        return famouslevel;
    }

    public void setFamouslevel(String famouslevel) {
        this.famouslevel = famouslevel;
    }

    public String getHotdegree() {
        return hotdegree;
    }

    public void setHotdegree(String hotdegree) {
        this.hotdegree = hotdegree;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getMeililevel() {
        return meililevel;
    }

    public void setMeililevel(int meililevel) {
        this.meililevel = meililevel;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getNvshenlevel() {
        return nvshenlevel;
    }

    public void setNvshenlevel(int nvshenlevel) {
        this.nvshenlevel = nvshenlevel;
    }

    public String getSeniority() {
        return seniority;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVauthed() {
        return vauthed;
    }

    public void setVauthed(String vauthed) {
        this.vauthed = vauthed;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
