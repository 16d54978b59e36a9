/*
 * Pairs a button's shown name with a url; both start null and are stored as given, with no check
 * that the url is well formed.
 */
package net.dalrira;

import java.io.Serializable;

public class ButtonInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
