/*
 * Holds one user's profile values as mutable fields, each with a plain getter and setter. Every
 * field but saddle is a string, so ages and levels arrive as text and nothing here parses or
 * checks them. saddle holds a Saddle object, stored and returned by reference.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A user shown on the discover page: who it is, where, and the user's vehicle.
 */
public class LookUser implements Serializable {
    /**
     * Kept fixed so that stored or sent copies still read back after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;

    private String age;
    private String avatar;
    /**
     * A string separate from saddle; no method here ties it to the Saddle object.
     */
    private String car_minifileid;
    private String jid;
    private String nick;
    private Saddle saddle;
    private String sex;
    /**
     * shenLevel, starLevel and vipLevel are three separate level strings, each set on its own.
     */
    private String shenLevel;
    private String starLevel;
    /**
     * Kept as text; no check limits it to any set of values.
     */
    private String vauthed;
    private String vipLevel;
    private String zodiac;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCar_minifileid() {
        return car_minifileid;
    }

    public void setCar_minifileid(String car_minifileid) {
        this.car_minifileid = car_minifileid;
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

    public Saddle getSaddle() {
        return saddle;
    }

    public void setSaddle(Saddle saddle) {
        this.saddle = saddle;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShenLevel() {
        return shenLevel;
    }

    public void setShenLevel(String shenLevel) {
        this.shenLevel = shenLevel;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getVauthed() {
        return vauthed;
    }

    public void setVauthed(String vauthed) {
        this.vauthed = vauthed;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
