/*
 * Ties the notice's dialog helper to its button, so a tap closes that dialog and does nothing
 * else.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "Got it" on the this-is-already-your-master notice: closes it.
 */
class YourMasterDialogListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogUtil dialog;

    YourMasterDialogListener(NewFriendInfo activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
