/*
 * Pairs a phrase's text with a long time value; callers set the time's unit and origin, not this
 * class.
 */
package net.dalrira;

import java.io.Serializable;

public class CommonPhrase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String text;
    private long time;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
