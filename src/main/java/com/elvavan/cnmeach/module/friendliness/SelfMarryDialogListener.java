package com.elvavan.cnmeach.module.friendliness;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** The "you are married" notice was read: it closes. */
class SelfMarryDialogListener implements View.OnClickListener {
    final SelectProposeObjectActivity activity;
    final AlertDialogUtil dialog;

    SelfMarryDialogListener(SelectProposeObjectActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
