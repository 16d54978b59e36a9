/*
 * Serializable ad bean pairing an image id with a url and an inner value, all strings stored and
 * returned as given through getters and setters.
 */
package net.dalrira;

import java.io.Serializable;

public class AdInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imageId;
    private String inner;
    private String url;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getInner() {
        return inner;
    }

    public void setInner(String inner) {
        this.inner = inner;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
