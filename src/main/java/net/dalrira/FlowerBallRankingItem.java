/*
 * Serializable holder for one ranking entry's jid, null until its setter runs.
 */
package net.dalrira;

import java.io.Serializable;

public class FlowerBallRankingItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String jid;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
