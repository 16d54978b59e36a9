package net.dalrira;

import java.io.Serializable;

/**
 * The fields of a request to the HTTP servers; each kind of request adds its own. The account a
 * request is made for travels only in the requests that declare their own username field, so
 * the base keeps its copy out of the posted form (transient).
 */
public class HttpRqWrap implements Serializable {
    private static final long serialVersionUID = 1L;

    private transient String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
