/*
 * DialogBuilder callback that starts MyWallet from ChatBarActivity; neither the dialog nor the
 * position is read, so every button wired to it opens the wallet.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Not enough gold for a skill: confirming opens the wallet.
 */
class RechargeDialogListener implements DialogBuilder.Listener {
    final ChatBarActivity activity;

    RechargeDialogListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogBuilder dialog, int position) {
        activity.startActivity(new Intent(activity, MyWallet.class));
    }
}
