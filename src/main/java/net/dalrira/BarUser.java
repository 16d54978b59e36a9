package net.dalrira;

import java.io.Serializable;

public class BarUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String jid;
    private String nick;
    private String tipState;
    private String userId;
    private boolean tipShown;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTipState() {
        return tipState;
    }

    public void setTipState(String tipState) {
        this.tipState = tipState;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isTipShown() {
        return tipShown;
    }

    public void setTipShown(boolean tipShown) {
        this.tipShown = tipShown;
    }
}
