/*
 * Holds advanced-search choices as a Serializable bean so the whole object can travel in an Intent
 * extra. Age, distance and sex are kept as the display texts picked from option lists, alongside
 * online and vAuth flags.
 */
package com.elvavan.cnmeach.module.searchuser.entity;

import java.io.Serializable;

public class AdvanceSearchCondition implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The three texts stay null until set; a new condition has no text for any field, and both
     * flags are false.
     */
    private String age2Text;
    private String distance2Text;
    private String sex2Text;
    private boolean online;
    private boolean vAuth;

    public String getAge2Text() {
        return age2Text;
    }

    public void setAge2Text(String age2Text) {
        this.age2Text = age2Text;
    }

    public String getDistance2Text() {
        return distance2Text;
    }

    public void setDistance2Text(String distance2Text) {
        this.distance2Text = distance2Text;
    }

    public String getSex2Text() {
        return sex2Text;
    }

    public void setSex2Text(String sex2Text) {
        this.sex2Text = sex2Text;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isvAuth() {
        return vAuth;
    }

    public void setvAuth(boolean vAuth) {
        this.vAuth = vAuth;
    }
}
