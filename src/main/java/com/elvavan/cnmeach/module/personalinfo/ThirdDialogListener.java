package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.dialog.callback.DialogButtonListener;

/**
 * A dialog button of the profile screen that closes the dialog it belongs to.
 */
class ThirdDialogListener implements DialogButtonListener {
    final NewFriendInfo activity;

    ThirdDialogListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogDismiss();
    }
}
