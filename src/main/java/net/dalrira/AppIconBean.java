/*
 * Serializable bean of four icon strings, a default, a selected one and two others, kept exactly
 * as given behind getters and setters.
 */
package net.dalrira;

import java.io.Serializable;

public class AppIconBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No getter falls back to defaultIcon, so a missing selected or other value comes back null.
     */
    private String defaultIcon;
    private String other;
    private String other1;
    private String selected;

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getOther1() {
        return other1;
    }

    public void setOther1(String other1) {
        this.other1 = other1;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
