/*
 * Pairs a description with a check flag as a serializable bean; the flag starts false and changes
 * through setCheck.
 */
package net.dalrira;

import java.io.Serializable;

public class OrganizationTouTiaoThemesDurations implements Serializable {
    private static final long serialVersionUID = 1L;

    private String desc;
    private boolean check;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
