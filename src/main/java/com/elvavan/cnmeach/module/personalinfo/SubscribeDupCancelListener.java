package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "Cancel" on the subscription notice for a user already watched: only closes it.
 */
class SubscribeDupCancelListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogUtil dialog;

    SubscribeDupCancelListener(NewFriendInfo activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
