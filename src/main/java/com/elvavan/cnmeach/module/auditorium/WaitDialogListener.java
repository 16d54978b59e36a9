package com.elvavan.cnmeach.module.auditorium;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** The "wait for your partner to arrange the wedding" notice was read: it closes. */
class WaitDialogListener implements View.OnClickListener {
    final LiTangActivity activity;
    final AlertDialogUtil dialog;

    WaitDialogListener(LiTangActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
