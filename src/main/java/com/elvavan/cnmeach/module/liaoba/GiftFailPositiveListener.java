package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.util.ConfirmDialog;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Not enough money for the gift: "recharge" closes the dialog and opens the wallet.
 */
class GiftFailPositiveListener implements View.OnClickListener {
    final ChatBarActivity activity;
    final ConfirmDialog dialog;

    GiftFailPositiveListener(ChatBarActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, MyWallet.class));
    }
}
