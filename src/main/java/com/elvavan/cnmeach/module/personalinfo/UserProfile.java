package com.elvavan.cnmeach.module.personalinfo;

import java.io.Serializable;
import java.util.ArrayList;

public class UserProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatar;
    private String jid;
    private String nick;
    private String nickname;
    private ArrayList photos;
    private String authLevel;
    private String famousLevel;
    private String manageRole;
    private String rankLevel;
    private String vipLevel;
    public String roomId;
    public String roomName;
    public String roomNumber;
    public String showPassword;
    public String showUser;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public ArrayList getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList photos) {
        this.photos = photos;
    }

    public String getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(String authLevel) {
        this.authLevel = authLevel;
    }

    public String getFamousLevel() {
        return famousLevel;
    }

    public void setFamousLevel(String famousLevel) {
        this.famousLevel = famousLevel;
    }

    public String getManageRole() {
        return manageRole;
    }

    public void setManageRole(String manageRole) {
        this.manageRole = manageRole;
    }

    public String getRankLevel() {
        return rankLevel;
    }

    public void setRankLevel(String rankLevel) {
        this.rankLevel = rankLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
