/*
 * Holds three text values, explevel, normalpricejd and reqcnt, as a serializable bean with plain
 * accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class OrganizationInfor implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All three stay as the text they were given and start null; nothing here parses them, so any
     * numeric use must handle null and non-digit input.
     */
    private String explevel;
    private String normalpricejd;
    private String reqcnt;

    public String getExplevel() {
        return explevel;
    }

    public void setExplevel(String explevel) {
        this.explevel = explevel;
    }

    public String getNormalpricejd() {
        return normalpricejd;
    }

    public void setNormalpricejd(String normalpricejd) {
        this.normalpricejd = normalpricejd;
    }

    public String getReqcnt() {
        return reqcnt;
    }

    public void setReqcnt(String reqcnt) {
        this.reqcnt = reqcnt;
    }
}
