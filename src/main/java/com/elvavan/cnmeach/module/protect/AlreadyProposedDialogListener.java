package com.elvavan.cnmeach.module.protect;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** The "partner already proposed to someone else" notice was read: it closes. */
class AlreadyProposedDialogListener implements View.OnClickListener {
    final MadeSincerityStoneActivity activity;
    final AlertDialogUtil dialog;

    AlreadyProposedDialogListener(MadeSincerityStoneActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
