/*
 * Removes one selected label from the activity's selectedLabels list and removes its view from the
 * layout, using the view it was created with, so the data and the display stay in step.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import net.dalrira.OrgLabelBean;

/**
 * 已选标签上的叉：把这个标签从已选里去掉。
 */
class SelectedLabelRemoveListener implements View.OnClickListener {
    final OrganizationLabelActivity activity;
    final OrgLabelBean label;
    final View item;

    SelectedLabelRemoveListener(OrganizationLabelActivity activity, OrgLabelBean label, View item) {
        this.activity = activity;
        this.label = label;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.selectedLabels.remove(label);
        activity.selectedLabelsLayout.removeView(item);
    }
}
