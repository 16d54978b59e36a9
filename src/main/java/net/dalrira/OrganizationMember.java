/*
 * Stores one member record as a flat serializable bean: private fields with matching getters and
 * setters, plus two public fields, lastTime and shen, that are read and written directly. No
 * method derives or checks a value, so callers set each field from their source and read it back
 * unchanged. Some figures appear twice, as an int and as text (ITotalgp and totalgp, IWeekgp and
 * weekgp), and setting one of a pair leaves the other as it was.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A member of an organization: who it is, the role and the contribution this week and in all.
 */
public class OrganizationMember implements Serializable {
    /**
     * Keep at 1L across compatible field changes; a different value makes Java serialization
     * reject streams written earlier with InvalidClassException, while new fields read from old
     * streams take their default values.
     */
    private static final long serialVersionUID = 1L;

    private int areaNvshenLevel;
    private int areameililevel;
    private String avatar;
    private String dateline;
    private String desc;
    private String famouslevel;
    private String gold;
    /**
     * Int twin of totalgp; setting either leaves the other untouched, so code that sorts by
     * ITotalgp and code that shows totalgp can disagree until both are set.
     */
    private int ITotalgp;
    /**
     * Int twin of weekgp, kept apart in the same way as ITotalgp; it reads 0 until set.
     */
    private int IWeekgp;
    private String jid;
    private String jointime;
    private int level;
    private int meililevel;
    /**
     * nick and nickName are separate fields with separate accessors; a value set through one is
     * not seen through the other.
     */
    private String nick;
    private String nickName;
    private int nvshenlevel;
    private String sex;
    /**
     * Held as an int, so an unset member reads 0, the same as an explicit 0.
     */
    private int signed;
    /**
     * No comparison logic lives here; any ordering by this code is done by the caller, and a
     * member never given a code sorts as 0.
     */
    private int sortLayerCode;
    private String time;
    private String totalgp;
    /**
     * Text here, unlike the boolean vauth in Photo and the int masterVauthed in Relation, so each
     * class needs its own test for this value.
     */
    private String vauthed;
    private String viplevel;
    private String weekgp;
    /**
     * Public with no getter or setter, so it is set by direct field access; being neither static
     * nor transient, it is serialized like the private fields.
     */
    public String lastTime;
    /**
     * Also public and accessor-free; it stays null until assigned directly.
     */
    public String shen;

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

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFamouslevel() {
        return famouslevel;
    }

    public void setFamouslevel(String famouslevel) {
        this.famouslevel = famouslevel;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public int getITotalgp() {
        return ITotalgp;
    }

    public void setITotalgp(int ITotalgp) {
        this.ITotalgp = ITotalgp;
    }

    public int getIWeekgp() {
        return IWeekgp;
    }

    public void setIWeekgp(int IWeekgp) {
        this.IWeekgp = IWeekgp;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getJointime() {
        return jointime;
    }

    public void setJointime(String jointime) {
        this.jointime = jointime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getNvshenlevel() {
        return nvshenlevel;
    }

    public void setNvshenlevel(int nvshenlevel) {
        this.nvshenlevel = nvshenlevel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public int getSortLayerCode() {
        return sortLayerCode;
    }

    public void setSortLayerCode(int sortLayerCode) {
        this.sortLayerCode = sortLayerCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotalgp() {
        return totalgp;
    }

    public void setTotalgp(String totalgp) {
        this.totalgp = totalgp;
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

    public String getWeekgp() {
        return weekgp;
    }

    public void setWeekgp(String weekgp) {
        this.weekgp = weekgp;
    }
}
