package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "Got it" on the you-are-married notice: closes it.
 */
class MarryFailDialogListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogUtil dialog;

    MarryFailDialogListener(NewFriendInfo activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
