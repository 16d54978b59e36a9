/*
 * Click handler for the recharge button of the not-enough-gold dialog: it closes the dialog, then
 * sends the user to the wallet screen through the subscription screen that owns the dialog.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * "Recharge" on the not-enough-gold message: closes it and opens the wallet.
 */
class NoMoneyRechargeListener implements View.OnClickListener {
    final SettingSubscribeNoticeActivity activity;
    final AlertDialogUtil dialog;

    NoMoneyRechargeListener(SettingSubscribeNoticeActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the wallet starts, so it is no longer showing when the user
        // comes back.
        dialog.dismissDialog();
        activity.startMyActivity(new Intent(activity, MyWallet.class));
    }
}
