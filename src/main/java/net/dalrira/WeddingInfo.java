/*
 * Serializable bean with a single flag, invited, which reads false until setInvited(true) is
 * called.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean invited;

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }
}
