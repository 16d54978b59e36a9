/*
 * Serializable bean with six String fields and a Date, each behind a plain getter and setter that
 * stores the reference it is given.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.Date;

/**
 * A praise a user got: what was said, by whom and when.
 */
public class UserPraise implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatar;
    private String halloffame;
    private String jid;
    /**
     * praiseSecond is a String kept apart from time; nothing here relates the two.
     */
    private String praiseSecond;
    private String sid;
    private String text;
    /**
     * time is a mutable Date stored and returned by reference, so changing the object got from
     * getTime, or one passed to setTime, also changes this praise's time.
     */
    private Date time;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHalloffame() {
        return halloffame;
    }

    public void setHalloffame(String halloffame) {
        this.halloffame = halloffame;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getPraiseSecond() {
        return praiseSecond;
    }

    public void setPraiseSecond(String praiseSecond) {
        this.praiseSecond = praiseSecond;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
