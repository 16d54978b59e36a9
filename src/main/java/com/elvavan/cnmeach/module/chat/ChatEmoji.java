package com.elvavan.cnmeach.module.chat;

/**
 * One face of an emoji package: the file name of its picture (also its file id on the media
 * server) and the file name of its small cover picture.
 */
public class ChatEmoji {
    private String name;
    private String cover;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
