package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * The chat time is over: confirming opens the wallet to buy more.
 */
class OverTimeDialogListener implements DialogBuilder.Listener {
    final ChatBarActivity activity;

    OverTimeDialogListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogBuilder dialog, int position) {
        activity.startActivity(new Intent(activity, MyWallet.class));
    }
}
