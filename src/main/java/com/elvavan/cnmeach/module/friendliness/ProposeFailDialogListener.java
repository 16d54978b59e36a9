package com.elvavan.cnmeach.module.friendliness;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** The "not intimate enough to propose" notice was read: it closes. */
class ProposeFailDialogListener implements View.OnClickListener {
    final SelectProposeObjectActivity activity;
    final AlertDialogUtil dialog;

    ProposeFailDialogListener(SelectProposeObjectActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
