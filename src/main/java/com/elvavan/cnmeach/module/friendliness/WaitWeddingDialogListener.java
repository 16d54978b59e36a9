package com.elvavan.cnmeach.module.friendliness;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** The "wait for the wedding" notice was read: it closes. */
class WaitWeddingDialogListener implements View.OnClickListener {
    final MyIntimateFriendsActivity activity;
    final AlertDialogUtil dialog;

    WaitWeddingDialogListener(MyIntimateFriendsActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
