/*
 * Holds an org's id, name, logo, current count, glory and a list of OrgLabel entries as a
 * serializable bean.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendOrgInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String glory;
    /**
     * Kept by reference: getLabels returns the list passed to setLabels, so adding a label through
     * either changes this object; it is null until set, so callers check before iterating.
     */
    private ArrayList<OrgLabel> labels;
    private String orgCurNum;
    private String orgId;
    private String orgLogo;
    private String orgName;

    public String getGlory() {
        return glory;
    }

    public void setGlory(String glory) {
        this.glory = glory;
    }

    public ArrayList<OrgLabel> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<OrgLabel> labels) {
        this.labels = labels;
    }

    public String getOrgCurNum() {
        return orgCurNum;
    }

    public void setOrgCurNum(String orgCurNum) {
        this.orgCurNum = orgCurNum;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgLogo() {
        return orgLogo;
    }

    public void setOrgLogo(String orgLogo) {
        this.orgLogo = orgLogo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
