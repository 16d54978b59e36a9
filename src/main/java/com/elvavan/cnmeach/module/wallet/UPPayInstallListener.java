/*
 * Confirm button of the UnionPay plugin install dialog on the recharge screen. A click passes
 * NewRechageActivity to UPPayAssistEx.installUPPayPlugin.
 */
package com.elvavan.cnmeach.module.wallet;

import android.view.View;

import com.unionpay.UPPayAssistEx;

/**
 * Confirm on the install-the-UnionPay-plugin dialog asks to install it.
 */
class UPPayInstallListener implements View.OnClickListener {
    private final NewRechageActivity activity;

    UPPayInstallListener(NewRechageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UPPayAssistEx.installUPPayPlugin(activity);
    }
}
