/*
 * Pairs a jid with a msgId as a serializable bean; both start null and are set independently.
 */
package net.dalrira;

import java.io.Serializable;

public class Praise implements Serializable {
    private static final long serialVersionUID = 1L;

    private String jid;
    private String msgId;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
