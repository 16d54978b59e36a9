/*
 * Holds loveAvatar, loveBefore and loveSummary as strings behind plain getters and setters.
 * Nothing here formats or checks them, and each is null until set.
 */
package net.dalrira;

import java.io.Serializable;

public class MarryDynamic implements Serializable {
    private static final long serialVersionUID = 1L;

    private String loveAvatar;
    private String loveBefore;
    private String loveSummary;

    public String getLoveAvatar() {
        return loveAvatar;
    }

    public void setLoveAvatar(String loveAvatar) {
        this.loveAvatar = loveAvatar;
    }

    public String getLoveBefore() {
        return loveBefore;
    }

    public void setLoveBefore(String loveBefore) {
        this.loveBefore = loveBefore;
    }

    public String getLoveSummary() {
        return loveSummary;
    }

    public void setLoveSummary(String loveSummary) {
        this.loveSummary = loveSummary;
    }
}
