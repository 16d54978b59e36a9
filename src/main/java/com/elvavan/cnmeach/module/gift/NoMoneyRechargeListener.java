/*
 * Click handler tied to an AlertDialogUtil dialog. It dismisses the dialog first, then opens
 * MyWallet from the picker.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Closes the not-enough-gold dialog and opens the wallet to recharge.
 */
class NoMoneyRechargeListener implements View.OnClickListener {
    private final GiftCategoryActivity activity;
    private final AlertDialogUtil dialog;

    NoMoneyRechargeListener(GiftCategoryActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        Intent intent = new Intent(activity, MyWallet.class);
        // CLEAR_TOP makes an existing MyWallet in the task come to the top, closing the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startMyActivity(intent);
    }
}
