/*
 * Click listener for the confirm button of the blacklist dialog built with AlertDialogUtil.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "Add" on the add-to-blacklist confirmation: closes it and sends the request.
 */
class BlackListConfirmListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogUtil dialog;

    BlackListConfirmListener(NewFriendInfo activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before sendAddBlackList, so the request starts with the
        // confirmation already gone.
        dialog.dismissDialog();
        activity.sendAddBlackList();
    }
}
