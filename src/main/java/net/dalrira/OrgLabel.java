/*
 * Carries a single label name as a serializable value; RecommendOrgInfo keeps a list of these
 * objects.
 */
package net.dalrira;

import java.io.Serializable;

public class OrgLabel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String labelName;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
