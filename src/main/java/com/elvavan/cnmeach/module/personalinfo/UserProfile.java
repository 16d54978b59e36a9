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
    private int status;
    public String roomId;
    public String roomName;
    public String roomNumber;
    public String showPassword;
    public String showUser;

    public UserProfile() {
    }

    /**
     * A profile known only by jid and nick, as when opening it from a gift's sender.
     */
    public UserProfile(String jid, String nick) {
        this.jid = jid;
        this.nick = nick;
    }

    /**
     * Profiles are equal when their jids match, so merging lists keeps each user once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof UserProfile && jid != null && jid.equals(((UserProfile) o).jid);
    }

    @Override
    public int hashCode() {
        return jid == null ? 0 : jid.hashCode();
    }

    /**
     * The medal a user wears, by its icon.
     */
    public static class Medal implements Serializable {
        private static final long serialVersionUID = 1L;

        private String iconUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
