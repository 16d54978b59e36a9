package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "Let me think": closes the dialog and stays on the screen.
 */
class KeepEditingListener implements View.OnClickListener {
    final ApprenticeActivity activity;
    final AlertDialogUtil dialog;

    KeepEditingListener(ApprenticeActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
