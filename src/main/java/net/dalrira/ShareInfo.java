/*
 * Serializable bean holding the link, text and title of something to share, each behind a plain
 * getter and setter.
 */
package net.dalrira;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * link is stored exactly as given; no URL check is made.
     */
    private String link;
    private String text;
    private String title;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
