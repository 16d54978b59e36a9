/*
 * Serializable holder for the discover page's user list; the list starts empty and is reachable
 * directly or through its getter and setter.
 */
package com.elvavan.cnmeach.module.discover;

import java.io.Serializable;
import java.util.ArrayList;

import net.dalrira.LookUser;

/**
 * 发现页数据
 */
public class Old implements Serializable {
    public ArrayList<LookUser> lookUsers = new ArrayList<LookUser>();

    public ArrayList<LookUser> getLookUsers() {
        return lookUsers;
    }

    public void setLookUsers(ArrayList<LookUser> lookUsers) {
        this.lookUsers = lookUsers;
    }

}
