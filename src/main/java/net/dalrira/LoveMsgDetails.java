/*
 * Holds one message's avatar, past, pic and text strings, each with a plain getter and setter. All
 * four stay null until set, and none is parsed or checked, so past holds whatever text it was
 * given.
 */
package net.dalrira;

import java.io.Serializable;

public class LoveMsgDetails implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatar;
    private String past;
    private String pic;
    private String text;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPast() {
        return past;
    }

    public void setPast(String past) {
        this.past = past;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
