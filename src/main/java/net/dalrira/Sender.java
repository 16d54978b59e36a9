/*
 * Serializable bean describing a message sender: avatar, count, jid, nick and time, each behind a
 * plain getter and setter.
 */
package net.dalrira;

import java.io.Serializable;

public class Sender implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatar;
    /**
     * count is a String while time is an int; count is never parsed here, so its numeric form is
     * up to whoever reads it.
     */
    private String count;
    private String jid;
    private String nick;
    /**
     * time stays 0 until setTime is called.
     */
    private int time;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
