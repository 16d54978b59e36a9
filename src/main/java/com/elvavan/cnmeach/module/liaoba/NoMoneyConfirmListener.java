/*
 * Click handler for the recharge button of a ConfirmDialog shown from ChatBarActivity: it closes
 * that dialog, then starts MyWallet from the activity.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.util.ConfirmDialog;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Not enough money: "recharge" closes the dialog and opens the wallet.
 */
class NoMoneyConfirmListener implements View.OnClickListener {
    final ChatBarActivity activity;
    final ConfirmDialog dialog;

    NoMoneyConfirmListener(ChatBarActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is already gone when the user comes back from the
        // wallet.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, MyWallet.class));
    }
}
