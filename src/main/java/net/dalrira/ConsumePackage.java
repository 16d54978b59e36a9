/*
 * Carries one package record as six Strings: expiry time, id, image file id, jid, nick and price,
 * each with a plain getter and setter.
 */
package net.dalrira;

import java.io.Serializable;

public class ConsumePackage implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stored as text, and nothing in this class parses it or compares it with the current time.
     */
    private String expiredtime;
    private String id;
    private String imageFileId;
    private String jid;
    private String nick;
    /**
     * Kept as a String, so a caller must parse it before doing any arithmetic with it.
     */
    private String price;

    public String getExpiredtime() {
        return expiredtime;
    }

    public void setExpiredtime(String expiredtime) {
        this.expiredtime = expiredtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageFileId() {
        return imageFileId;
    }

    public void setImageFileId(String imageFileId) {
        this.imageFileId = imageFileId;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
