/*
 * Holds the organization fields shared by ranking lists and is the base of OrganizationActiveRank
 * and OrganizationHotRank, which each add one text figure. Because this class is Serializable, a
 * subclass instance writes these fields and its own into one stream. Values are stored as set,
 * with no checks, and text fields start null.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * The fields an organization shows in every ranking list; each list adds the figure it ranks by.
 */
public class OrganizationRank implements Serializable {
    private static final long serialVersionUID = 1L;

    private String organizationColor;
    /**
     * Current and maximum counts are both text, so comparing them needs parsing first: as strings,
     * "30" sorts after "100" although 30 is the smaller number.
     */
    private String organizationCurrentNum;
    private String organizationId;
    /**
     * Text here, while OrganizationWeiWangRank keeps organizationLevel as an int; copying a level
     * between the two types needs a conversion.
     */
    private String organizationLevel;
    private String organizationLog;
    private String organizationMaxNum;
    private String organizationName;
    /**
     * The single int field of the class; it reads 0 until set.
     */
    private int organizationTopVoice;

    public String getOrganizationColor() {
        return organizationColor;
    }

    public void setOrganizationColor(String organizationColor) {
        this.organizationColor = organizationColor;
    }

    public String getOrganizationCurrentNum() {
        return organizationCurrentNum;
    }

    public void setOrganizationCurrentNum(String organizationCurrentNum) {
        this.organizationCurrentNum = organizationCurrentNum;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationLevel() {
        return organizationLevel;
    }

    public void setOrganizationLevel(String organizationLevel) {
        this.organizationLevel = organizationLevel;
    }

    public String getOrganizationLog() {
        return organizationLog;
    }

    public void setOrganizationLog(String organizationLog) {
        this.organizationLog = organizationLog;
    }

    public String getOrganizationMaxNum() {
        return organizationMaxNum;
    }

    public void setOrganizationMaxNum(String organizationMaxNum) {
        this.organizationMaxNum = organizationMaxNum;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public int getOrganizationTopVoice() {
        return organizationTopVoice;
    }

    public void setOrganizationTopVoice(int organizationTopVoice) {
        this.organizationTopVoice = organizationTopVoice;
    }
}
