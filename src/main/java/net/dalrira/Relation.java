package net.dalrira;

import java.io.Serializable;

public class Relation implements Serializable {
    private static final long serialVersionUID = 1L;

    private String applicant;
    private String color;
    private String days;
    private String desc;
    private String loverActor;
    private String loverAvatar;
    private String loverJid;
    private int marStatus;
    private String marryId;
    private String marryLevel;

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
}
