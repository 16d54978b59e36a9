package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "Go anyway": closes the dialog and leaves without sending.
 */
class DiscardListener implements View.OnClickListener {
    final ApprenticeActivity activity;
    final AlertDialogUtil dialog;

    DiscardListener(ApprenticeActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.finish();
    }
}
