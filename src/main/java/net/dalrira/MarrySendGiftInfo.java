/*
 * Serializable holder for a user's avatar, jid and nickname, each stored as given with no checks;
 * unset values stay null.
 */
package net.dalrira;

import java.io.Serializable;

public class MarrySendGiftInfo implements Serializable {
    /**
     * Kept fixed so stored copies stay readable when fields change.
     */
    private static final long serialVersionUID = 1L;

    private String userAvatar;
    private String userJid;
    private String userNick;

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
