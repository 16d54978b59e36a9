/*
 * Serializable bean for a shared message: id, title, content and url, each a String set and read
 * through accessors with no checks.
 */
package net.dalrira;

import java.io.Serializable;

public class ShareMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String id;
    private String title;
    /**
     * url is kept as raw text, so an empty or malformed value passes through unchanged to whoever
     * uses it.
     */
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
