/*
 * Serializable bean pairing a skid with fromavatar, both Strings reached through a plain getter
 * and setter.
 */
package net.dalrira;

import java.io.Serializable;

public class Skill implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * fromavatar is all lower case, so its accessors are getFromavatar and setFromavatar; both
     * fields start null.
     */
    private String fromavatar;
    private String skid;

    public String getFromavatar() {
        return fromavatar;
    }

    public void setFromavatar(String fromavatar) {
        this.fromavatar = fromavatar;
    }

    public String getSkid() {
        return skid;
    }

    public void setSkid(String skid) {
        this.skid = skid;
    }
}
