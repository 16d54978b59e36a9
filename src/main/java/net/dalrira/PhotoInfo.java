/*
 * Holds a url with accessors and a public selected flag, false until assigned directly.
 */
package net.dalrira;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    public boolean selected;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
