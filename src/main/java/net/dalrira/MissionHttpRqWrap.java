package net.dalrira;

import java.io.Serializable;

public class MissionHttpRqWrap implements Serializable {
    private static final long serialVersionUID = 1L;

    private String language;
    private String token;
    private String username;
    private String version;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
