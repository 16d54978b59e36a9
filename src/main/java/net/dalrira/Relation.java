/*
 * Bundles one user's relation data as a serializable bean of 31 instance fields with plain getters
 * and setters: lover and marriage values, master values, a protector list, stone values and two
 * protect flags. Nothing here validates or derives a value, so each field holds what the caller
 * last set, or null, 0 or false. The protector list holds User objects from another package, so
 * serializing a Relation also depends on those objects.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user's relations: marriage (lover, state, marriage id), master and protectors, and the sincerity stone.
 */
public class Relation implements Serializable {
    /**
     * Kept at 1L; changing it makes Java serialization refuse streams written with the old value,
     * while fields added under the same value take their defaults when old data is read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * applicant is text and unrelated in code to loverJid or masterJid; any comparison between
     * them is left to the caller.
     */
    private String applicant;
    private String color;
    /**
     * days and protectDays are separate text fields, so updating one leaves the other unchanged.
     */
    private String days;
    private String desc;
    private String intimate;
    /**
     * level is an int while marryLevel is text; the two are not linked.
     */
    private int level;
    private String loverActor;
    private String loverAvatar;
    private String loverJid;
    /**
     * Int with no named constants here; unset reads 0, so an unset status cannot be told apart
     * from a status of 0.
     */
    private int marStatus;
    private String marryId;
    private String marryLevel;
    private String masterAvatar;
    /**
     * Held as text, not a date type, so any date handling must parse it and allow for null.
     */
    private String masterBirthDay;
    private String masterHalloffame;
    private String masterJid;
    private String masterNickname;
    private String masterOrg;
    private String masterSex;
    private String masterStarState;
    /**
     * Int here, while Photo uses a boolean vauth and OrganizationMember a text vauthed.
     */
    private int masterVauthed;
    private String masterViplevel;
    /**
     * Text with no parsing here, null until set.
     */
    private String masternum;
    private String protectDays;
    /**
     * Stored by reference: getProtectorList returns the list given to setProtectorList, so changes
     * through either show in this object. Writing a Relation whose list holds User objects throws
     * NotSerializableException unless User is Serializable.
     */
    private ArrayList<User> protectorList;
    /**
     * Int that reads 0 until set.
     */
    private int qinmiRank;
    /**
     * stoneId is text while stoneLevel and stoneStatus are ints; the three are set apart and never
     * checked together.
     */
    private String stoneId;
    private int stoneLevel;
    private int stoneStatus;
    /**
     * mineProtect and otherProtect are independent flags, both false until set; setting one does
     * not change the other, so both can be true at once.
     */
    private boolean mineProtect;
    private boolean otherProtect;

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIntimate() {
        return intimate;
    }

    public void setIntimate(String intimate) {
        this.intimate = intimate;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLoverActor() {
        return loverActor;
    }

    public void setLoverActor(String loverActor) {
        this.loverActor = loverActor;
    }

    public String getLoverAvatar() {
        return loverAvatar;
    }

    public void setLoverAvatar(String loverAvatar) {
        this.loverAvatar = loverAvatar;
    }

    public String getLoverJid() {
        return loverJid;
    }

    public void setLoverJid(String loverJid) {
        this.loverJid = loverJid;
    }

    public int getMarStatus() {
        return marStatus;
    }

    public void setMarStatus(int marStatus) {
        this.marStatus = marStatus;
    }

    public String getMarryId() {
        return marryId;
    }

    public void setMarryId(String marryId) {
        this.marryId = marryId;
    }

    public String getMarryLevel() {
        return marryLevel;
    }

    public void setMarryLevel(String marryLevel) {
        this.marryLevel = marryLevel;
    }

    public String getMasterAvatar() {
        return masterAvatar;
    }

    public void setMasterAvatar(String masterAvatar) {
        this.masterAvatar = masterAvatar;
    }

    public String getMasterBirthDay() {
        return masterBirthDay;
    }

    public void setMasterBirthDay(String masterBirthDay) {
        this.masterBirthDay = masterBirthDay;
    }

    public String getMasterHalloffame() {
        return masterHalloffame;
    }

    public void setMasterHalloffame(String masterHalloffame) {
        this.masterHalloffame = masterHalloffame;
    }

    public String getMasterJid() {
        return masterJid;
    }

    public void setMasterJid(String masterJid) {
        this.masterJid = masterJid;
    }

    public String getMasterNickname() {
        return masterNickname;
    }

    public void setMasterNickname(String masterNickname) {
        this.masterNickname = masterNickname;
    }

    public String getMasterOrg() {
        return masterOrg;
    }

    public void setMasterOrg(String masterOrg) {
        this.masterOrg = masterOrg;
    }

    public String getMasterSex() {
        return masterSex;
    }

    public void setMasterSex(String masterSex) {
        this.masterSex = masterSex;
    }

    public String getMasterStarState() {
        return masterStarState;
    }

    public void setMasterStarState(String masterStarState) {
        this.masterStarState = masterStarState;
    }

    public int getMasterVauthed() {
        return masterVauthed;
    }

    public void setMasterVauthed(int masterVauthed) {
        this.masterVauthed = masterVauthed;
    }

    public String getMasterViplevel() {
        return masterViplevel;
    }

    public void setMasterViplevel(String masterViplevel) {
        this.masterViplevel = masterViplevel;
    }

    public String getMasternum() {
        return masternum;
    }

    public void setMasternum(String masternum) {
        this.masternum = masternum;
    }

    public String getProtectDays() {
        return protectDays;
    }

    public void setProtectDays(String protectDays) {
        this.protectDays = protectDays;
    }

    public ArrayList<User> getProtectorList() {
        return protectorList;
    }

    public void setProtectorList(ArrayList<User> protectorList) {
        this.protectorList = protectorList;
    }

    public int getQinmiRank() {
        return qinmiRank;
    }

    public void setQinmiRank(int qinmiRank) {
        this.qinmiRank = qinmiRank;
    }

    public String getStoneId() {
        return stoneId;
    }

    public void setStoneId(String stoneId) {
        this.stoneId = stoneId;
    }

    public int getStoneLevel() {
        return stoneLevel;
    }

    public void setStoneLevel(int stoneLevel) {
        this.stoneLevel = stoneLevel;
    }

    public int getStoneStatus() {
        return stoneStatus;
    }

    public void setStoneStatus(int stoneStatus) {
        this.stoneStatus = stoneStatus;
    }

    /**
     * The is-prefixed boolean getter, paired with setMineProtect, gives JavaBeans introspection a
     * property named mineProtect.
     */
    public boolean isMineProtect() {
        return mineProtect;
    }

    public void setMineProtect(boolean mineProtect) {
        this.mineProtect = mineProtect;
    }

    public boolean isOtherProtect() {
        return otherProtect;
    }

    public void setOtherProtect(boolean otherProtect) {
        this.otherProtect = otherProtect;
    }
}
