/*
 * Lets a cancelled dialog on the recharge screen end that screen's loading progress; onCancel has
 * no other effect and sends nothing.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.DialogInterface;

/**
 * Cancelling the Alipay wait ends the loading progress.
 */
class AlipayCancelListener implements DialogInterface.OnCancelListener {
    private final NewRechageActivity activity;

    AlipayCancelListener(NewRechageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dismissLoadingProgress();
    }
}
