/*
 * Click handler that only dismisses the AlertDialogUtil it was built with; onClick never uses the
 * stored activity reference.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissDialogClickListener implements View.OnClickListener {
    final AlertDialogUtil dialog;
    final NewFriendInfo activity;
    DismissDialogClickListener(NewFriendInfo activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
