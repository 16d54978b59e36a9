/*
 * Adds its history label to the selected list and redraws the selection. A label whose id is
 * already selected is skipped, and a fourth label is refused with a toast.
 */
package com.elvavan.cnmeach.module.organization;

import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.OrgLabelBean;

/**
 * 点一个历史标签：加进已选（同 id 的不重复加，最多三个）。
 */
class HistoryLabelAddListener implements View.OnClickListener {
    final OrganizationLabelActivity activity;
    final OrgLabelBean label;

    HistoryLabelAddListener(OrganizationLabelActivity activity, OrgLabelBean label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared with TextUtils.equals, which is null-safe and also matches separate
        // objects for the same label.
        for (OrgLabelBean selected : activity.selectedLabels) {
            if (TextUtils.equals(selected.getId(), label.getId())) {
                return;
            }
        }
        // The duplicate check runs first, so tapping an already selected label when three are
        // selected shows no toast.
        if (activity.selectedLabels.size() >= 3) {
            ToastManager.getInstance().showToast(activity.getString(R.string.org_label_select_max));
            return;
        }
        activity.selectedLabels.add(label);
        activity.showSelectedLabels();
    }
}
