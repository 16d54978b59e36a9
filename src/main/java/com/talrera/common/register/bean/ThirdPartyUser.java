/*
 * Serializable bean for one third-party user's profile and credentials, filled by the QQ login and
 * carried inside ThirdPartyRespond; every field has a plain getter and setter with no checks or
 * defaults beyond Java's.
 */
package com.talrera.common.register.bean;

import java.io.Serializable;

public class ThirdPartyUser implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String accessToken;
    private String avatar;
    private String nick;
    private String openId;
    /**
     * 1 is male, 2 is female and 0 is unknown, as RegisterByQQActivity sets it; a sex never set
     * also reads 0.
     */
    private int sex;
    /**
     * The QQ login never sets unionId or country, so these stay null for QQ users.
     */
    private String unionId;
    private String city;
    private String country;
    private String province;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
