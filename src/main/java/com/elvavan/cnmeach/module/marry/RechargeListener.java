/*
 * Opens MyWallet from ProposeActivity when the dialog's callback fires.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.listener.DialogCallback;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/** Proposing failed for want of money: "recharge" opens the wallet. */
class RechargeListener implements DialogCallback {
    final ProposeActivity activity;

    RechargeListener(ProposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(activity, MyWallet.class);
        // If a MyWallet is already in the task, CLEAR_TOP closes the activities above it and
        // brings it forward, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startMyActivity(intent);
    }
}
