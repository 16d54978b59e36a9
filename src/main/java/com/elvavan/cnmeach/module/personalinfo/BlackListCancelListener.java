/*
 * Click listener built with the confirmation dialog. A click dismisses that dialog and sends no
 * request, so the user's blacklist state stays as it was.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "Cancel" on the add-to-blacklist confirmation: only closes it.
 */
class BlackListCancelListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogUtil dialog;

    BlackListCancelListener(NewFriendInfo activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
