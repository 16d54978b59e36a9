/*
 * The save choice in the label page's leave dialog: it calls saveOrganizationLabels and does not
 * finish the activity itself.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * 离开标签页时选“保存”：保存所选标签（成功后页面自己关掉）。
 */
class SaveDialogConfirmListener implements View.OnClickListener {
    final OrganizationLabelActivity activity;

    SaveDialogConfirmListener(OrganizationLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveOrganizationLabels();
    }
}
