/*
 * Confirm handler for an AlertDialogCreator dialog: the click dismisses the dialog passed in at
 * construction, then opens MyWallet through the activity's startMyActivity.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * The new-style not-enough-money dialog's confirm button: opens the wallet to recharge.
 */
class NoMoneyDialogListener implements View.OnClickListener {
    private final AllMallMainActivity activity;
    private final AlertDialogCreator dialog;

    NoMoneyDialogListener(AllMallMainActivity activity, AlertDialogCreator dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        Intent intent = new Intent(activity, MyWallet.class);
        // If a wallet screen already sits in the task, CLEAR_TOP closes the screens above it
        // rather than stacking a new wallet.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startMyActivity(intent);
    }
}
