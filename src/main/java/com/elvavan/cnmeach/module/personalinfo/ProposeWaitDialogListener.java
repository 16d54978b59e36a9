/*
 * Click handler for the got-it button of the wait-for-the-answer notice; it only closes that
 * dialog and leaves the profile screen as it was.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "Got it" on the wait-for-the-answer notice: closes it.
 */
class ProposeWaitDialogListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogUtil dialog;

    ProposeWaitDialogListener(NewFriendInfo activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
