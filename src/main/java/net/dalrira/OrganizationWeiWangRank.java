/*
 * Holds five values, among them organizationWeekGp and organizationActivep, as a standalone
 * serializable bean. It does not extend OrganizationRank, so it cannot be passed where that type
 * is expected even though some field names match.
 */
package net.dalrira;

import java.io.Serializable;

public class OrganizationWeiWangRank implements Serializable {
    private static final long serialVersionUID = 1L;

    private String organizationActivep;
    /**
     * Int here but String in OrganizationRank; 0 means either unset or a level of 0, with no way
     * to tell which.
     */
    private int organizationLevel;
    private String organizationLog;
    private String organizationName;
    private String organizationWeekGp;

    public String getOrganizationActivep() {
        return organizationActivep;
    }

    public void setOrganizationActivep(String organizationActivep) {
        this.organizationActivep = organizationActivep;
    }

    public int getOrganizationLevel() {
        return organizationLevel;
    }

    public void setOrganizationLevel(int organizationLevel) {
        this.organizationLevel = organizationLevel;
    }

    public String getOrganizationLog() {
        return organizationLog;
    }

    public void setOrganizationLog(String organizationLog) {
        this.organizationLog = organizationLog;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationWeekGp() {
        return organizationWeekGp;
    }

    public void setOrganizationWeekGp(String organizationWeekGp) {
        this.organizationWeekGp = organizationWeekGp;
    }
}
