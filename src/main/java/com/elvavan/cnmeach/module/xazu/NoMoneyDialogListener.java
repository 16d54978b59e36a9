package com.elvavan.cnmeach.module.xazu;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/** Not enough yuanbao to leave the master: confirming opens the wallet to recharge. */
class NoMoneyDialogListener implements OptionDialog.DialogCallback {
    final MasterAndApprenticeDetailsActivity activity;

    NoMoneyDialogListener(MasterAndApprenticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, MyWallet.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startMyActivity(intent);
    }
}
