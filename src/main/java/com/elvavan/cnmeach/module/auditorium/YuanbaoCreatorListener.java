/*
 * Opens the wallet screen when the user confirms this dialog, asking the chapel activity to start
 * it through its own startMyActivity.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/** Recharge on the new-style failed-gift dialog: the wallet opens. */
class YuanbaoCreatorListener implements OptionDialog.DialogCallback {
    final LiTangActivity activity;
    final AlertDialogCreator dialog;

    YuanbaoCreatorListener(LiTangActivity activity, AlertDialogCreator dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, MyWallet.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, a wallet already in the task is brought back with the
        // screens above it closed, instead of a second one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startMyActivity(intent);
    }
}
