/*
 * DialogBuilder callback that starts MyWallet from ChatBarActivity on a click, whatever the
 * position passed in.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Not enough money (simple dialog): confirming opens the wallet.
 */
class NoMoneyDialogListener implements DialogBuilder.Listener {
    final ChatBarActivity activity;
    final DialogBuilder builder;

    NoMoneyDialogListener(ChatBarActivity activity, DialogBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    /**
     * The position is not read, so any button that reaches this listener opens the wallet.
     */
    @Override
    public void onClick(DialogBuilder dialog, int position) {
        activity.startActivity(new Intent(activity, MyWallet.class));
    }
}
