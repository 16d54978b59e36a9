/*
 * The discard choice in the label page's leave dialog: it finishes the activity without saving the
 * selected labels.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * 离开标签页时选“不保存”：直接关掉页面。
 */
class SaveDialogCancelListener implements View.OnClickListener {
    final OrganizationLabelActivity activity;

    SaveDialogCancelListener(OrganizationLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
