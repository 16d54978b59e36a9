package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class Relation implements Serializable {
    private static final long serialVersionUID = 1L;

    private String applicant;
    private int level;
    private String loverJid;
    private int marStatus;
    private String marryId;
    private String masterAvatar;
    private String masterBirthDay;
    private String masterHalloffame;
    private String masterJid;
    private String masterNickname;
    private String masterOrg;
    private String masterSex;
    private String masterStarState;
    private int masterVauthed;
    private String masterViplevel;
    private String protectDays;
    private ArrayList<String> protectorList;
    private int qinmiRank;
    private String stoneId;
    private String stoneLevel;
    private int stoneStatus;
    private boolean mineProtect;
    private boolean otherProtect;

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public String getProtectDays() {
        return protectDays;
    }

    public void setProtectDays(String protectDays) {
        this.protectDays = protectDays;
    }

    public ArrayList<String> getProtectorList() {
        return protectorList;
    }

    public void setProtectorList(ArrayList<String> protectorList) {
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

    public String getStoneLevel() {
        return stoneLevel;
    }

    public void setStoneLevel(String stoneLevel) {
        this.stoneLevel = stoneLevel;
    }

    public int getStoneStatus() {
        return stoneStatus;
    }

    public void setStoneStatus(int stoneStatus) {
        this.stoneStatus = stoneStatus;
    }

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
