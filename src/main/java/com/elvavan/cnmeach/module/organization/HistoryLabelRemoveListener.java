/*
 * Removes a history label everywhere at once. It asks the server to delete it, then drops it from
 * labelList, drops its view from the layout and drops it from the selection.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import net.calnovan.IqRequests;
import net.dalrira.OrgLabelBean;

/**
 * 历史标签上的叉：请服务器删掉这个标签，并把它从历史和已选里去掉；删除成功的回复再把列表存下。
 */
class HistoryLabelRemoveListener implements View.OnClickListener {
    final OrganizationLabelActivity activity;
    final OrgLabelBean label;
    final View item;

    HistoryLabelRemoveListener(OrganizationLabelActivity activity, OrgLabelBean label, View item) {
        this.activity = activity;
        this.label = label;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        IqRequests.deleteLabel(label.getId());
        activity.labelList.remove(label);
        activity.historyLabelsLayout.removeView(item);
        // The selection is redrawn only when the label was actually selected, since remove returns
        // false otherwise.
        if (activity.selectedLabels.remove(label)) {
            activity.showSelectedLabels();
        }
    }
}
