package com.elvavan.cnmeach.module.liaoba;

import java.io.Serializable;

public class ChatBarInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String barId;
    private String hostJid;
    private String name;
    private String notice;
    private String tagId;
    private String id;
    private String logo;
    private String noticeText;

    public String getBarId() {
        return barId;
    }

    public void setBarId(String barId) {
        this.barId = barId;
    }

    public String getHostJid() {
        return hostJid;
    }

    public void setHostJid(String hostJid) {
        this.hostJid = hostJid;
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

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
