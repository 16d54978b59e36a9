package com.elvavan.cnmeach.module.friendliness;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** The "wait for the answer to your proposal" notice was read: it closes. */
class WaitProductDialogListener implements View.OnClickListener {
    final SelectProposeObjectActivity activity;
    final AlertDialogUtil dialog;

    WaitProductDialogListener(SelectProposeObjectActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
