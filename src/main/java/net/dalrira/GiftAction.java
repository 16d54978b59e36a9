/*
 * Serializable holder for a single String label, null until setLabel runs.
 */
package net.dalrira;

import java.io.Serializable;

public class GiftAction implements Serializable {
    private static final long serialVersionUID = 1L;

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
