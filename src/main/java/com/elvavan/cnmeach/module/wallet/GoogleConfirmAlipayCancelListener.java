/*
 * Lets a cancelled dialog on the recharge confirmation screen end its loading progress; it has no
 * other effect and sends nothing to the server.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.DialogInterface;

/**
 * Cancelling the Alipay wait ends the loading progress.
 */
class GoogleConfirmAlipayCancelListener implements DialogInterface.OnCancelListener {
    private final ChargeGoogleConfirmActivity activity;

    GoogleConfirmAlipayCancelListener(ChargeGoogleConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dismissLoadingProgress();
    }
}
