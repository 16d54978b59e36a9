package com.elvavan.cnmeach.module.auditorium;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** Cancel on the not-enough-money dialog of a failed gift: it only closes. */
class YuanbaoDialogRightListener implements View.OnClickListener {
    final LiTangActivity activity;
    final AlertDialogUtil dialog;

    YuanbaoDialogRightListener(LiTangActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
