/*
 * Closes the dialog it holds, then starts the wallet from the package activity with
 * FLAG_ACTIVITY_CLEAR_TOP, which reuses a wallet already in the task rather than stacking a new
 * one.
 */
package com.elvavan.cnmeach.module.backpack;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Confirm on the cannot-pay-for-more-cells dialog opens the wallet to recharge.
 */
class ExpansionNoMoneyConfirmListener implements View.OnClickListener {
    private final MyPackageActivity activity;
    private final AlertDialogUtil dialog;

    ExpansionNoMoneyConfirmListener(MyPackageActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the wallet opens, so it is gone when the user returns to
        // the package.
        dialog.dismissDialog();
        Intent intent = new Intent(activity, MyWallet.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startMyActivity(intent);
    }
}
