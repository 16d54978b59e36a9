/*
 * Holds one ranked entry as plain serializable fields behind getters and setters. No method checks
 * or converts a value, so famouslevel and glory stay strings exactly as received, and unset fields
 * read as null.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A user in the hall of fame: who it is, the famous level and glory, and the place in the list.
 */
public class ALCelebrity implements Serializable {
    /**
     * Written with each serialized instance; a stream saved under a different value fails to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String avatar;
    private String border;
    private String famouslevel;
    private String glory;
    private String jid;
    private String nick;
    /**
     * num is an int, so an entry whose place was never set reads as 0 rather than null.
     */
    private int num;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBorder() {
        return border;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public String getFamouslevel() {
        return famouslevel;
    }

    public void setFamouslevel(String famouslevel) {
        this.famouslevel = famouslevel;
    }

    public String getGlory() {
        return glory;
    }

    public void setGlory(String glory) {
        this.glory = glory;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
