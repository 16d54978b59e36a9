/*
 * Click listener for the success message after a purchase. A click only dismisses the
 * AlertDialogUtil it was built with and changes no state.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "OK" on the purchase success message: closes it.
 */
class BuySuccessConfirmListener implements View.OnClickListener {
    final SettingSubscribeNoticeActivity activity;
    final AlertDialogUtil dialog;

    BuySuccessConfirmListener(SettingSubscribeNoticeActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
