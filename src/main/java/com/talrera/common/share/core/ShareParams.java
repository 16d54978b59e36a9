package com.talrera.common.share.core;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * 一次分享的内容: 标题, 文字, 网页地址, 图片(网址, 本地文件或数据), 微信的发送场景.
 */
public class ShareParams {
    private String title;
    private String text;
    private String siteUrl;
    private String imageUrl;
    private String imagePath;
    private byte[] imageData;
    /** 微信: 0 发给好友, 1 发到朋友圈(默认) */
    private int flag = SendMessageToWX.Req.WXSceneTimeline;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
