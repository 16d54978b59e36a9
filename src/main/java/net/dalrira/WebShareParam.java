/*
 * Holds one web page's share data as five plain strings: content text, link address, picture
 * address, a sharelist value and a title. None of them is checked. It is Serializable, so it can
 * be passed as one object.
 */
package net.dalrira;

import java.io.Serializable;

public class WebShareParam implements Serializable {
    /**
     * Kept at 1L. Change it only when a field change makes earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String content;
    private String linkurl;
    private String picurl;
    private String sharelist;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getSharelist() {
        return sharelist;
    }

    public void setSharelist(String sharelist) {
        this.sharelist = sharelist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
