/*
 * One collected message as a plain Serializable record of text fields, filled field by field
 * through its setters and read back through its getters. Accessor names do not always pair up:
 * setId feeds getCollectId and setFileid feeds getFileId. Every value, including the voice length
 * and the date, stays a raw string with no parsing or checks here, so a field never set reads back
 * as null.
 */
package com.elvavan.cnmeach.module.chat.fav;

import java.io.Serializable;

/**
 * One collected message (an item of jabber:iq:collect:mylist): its collect id, what kind it is
 * ("text", "image", "audio"), the text or the file id with the voice length, who sent it and when.
 */
public class FavPicHolder implements Serializable {
    /**
     * Fixed rather than computed, so changing the fields does not change the stream identifier;
     * the nested FavMessageResult.FavPicHolder subclass declares its own.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    private String body;
    private String fileid;
    private String timelen;
    private String from;
    private String nick;
    private String avatar;
    private String dateline;

    /**
     * Returns the value stored by setId; no member named getId exists.
     */
    public String getCollectId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFileId() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getTimelen() {
        return timelen;
    }

    public void setTimelen(String timelen) {
        this.timelen = timelen;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
