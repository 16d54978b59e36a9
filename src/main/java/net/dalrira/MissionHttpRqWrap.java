/*
 * Extends HttpRqWrap with three text values, language, token and version, each stored and returned
 * unchanged with no checks.
 */
package net.dalrira;

public class MissionHttpRqWrap extends HttpRqWrap {
    private String language;
    /**
     * Held as plain text; reads before any set return null.
     */
    private String token;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
