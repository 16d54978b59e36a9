/*
 * Serializable holder for two lists, OrgFlagBean entries and OrgLabelBean entries; each setter
 * keeps the caller's list itself, so both sides see later changes, and either list may be null.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class OrgConfigInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<OrgFlagBean> flagList;
    private ArrayList<OrgLabelBean> labelList;

    public ArrayList<OrgFlagBean> getFlagList() {
        return flagList;
    }

    public void setFlagList(ArrayList<OrgFlagBean> flagList) {
        this.flagList = flagList;
    }

    public ArrayList<OrgLabelBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(ArrayList<OrgLabelBean> labelList) {
        this.labelList = labelList;
    }
}
