/*
 * Holds one bar's fields, each a String with a plain getter and setter and no checks, so any field
 * stays null until it is set. Because it is Serializable, it can be passed whole through Intent
 * extras or Bundles.
 */
package com.elvavan.cnmeach.module.liaoba;

import java.io.Serializable;

/**
 * A chat bar: its id, owner, name, notice and members.
 */
public class ChatBarInfo implements Serializable {
    /**
     * Changing this value makes copies serialized earlier fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the value the add panel sends as the "barId" extra when it opens
     * SendHongBaoActivity.
     */
    private String barId;
    private String cover;
    private String hostJid;
    /**
     * id and barId are separate fields, and nothing here keeps them equal.
     */
    private String id;
    /**
     * Kept as a String, so any numeric comparison of levels needs the caller to parse it.
     */
    private String level;
    private String masterJid;
    private String name;
    /**
     * notice and noticeText are stored independently; setting one does not change the other.
     */
    private String notice;
    private String ownerAvatar;
    private String ownerId;
    private String tagId;
    private String topic;
    private String logo;
    private String noticeText;
    private String tagName;

    public String getBarId() {
        return barId;
    }

    public void setBarId(String barId) {
        this.barId = barId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHostJid() {
        return hostJid;
    }

    public void setHostJid(String hostJid) {
        this.hostJid = hostJid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMasterJid() {
        return masterJid;
    }

    public void setMasterJid(String masterJid) {
        this.masterJid = masterJid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
