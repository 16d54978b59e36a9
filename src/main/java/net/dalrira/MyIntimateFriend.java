/*
 * Serializable holder grouping a list of Fellow entries, one Intimate value and a more flag, each
 * stored by reference with no checks.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class MyIntimateFriend implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The setter keeps the caller's list, not a copy.
     */
    private ArrayList<Fellow> fellows;
    private Intimate intimate;
    private boolean more;

    public ArrayList<Fellow> getFellows() {
        return fellows;
    }

    public void setFellows(ArrayList<Fellow> fellows) {
        this.fellows = fellows;
    }

    public Intimate getIntimate() {
        return intimate;
    }

    public void setIntimate(Intimate intimate) {
        this.intimate = intimate;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
