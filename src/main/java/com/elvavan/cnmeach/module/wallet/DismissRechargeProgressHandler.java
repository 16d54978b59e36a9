/*
 * Any message posted to this handler, whatever its what code, ends the loading progress of the
 * activity hosting the recharge fragment.
 */
package com.elvavan.cnmeach.module.wallet;

import android.os.Handler;
import android.os.Message;

/**
 * Ends the recharge page's loading progress.
 */
class DismissRechargeProgressHandler extends Handler {
    private final RechargeFragment fragment;

    DismissRechargeProgressHandler(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Skipped when the fragment has no activity set.
        if (fragment.mActivity != null) {
            fragment.mActivity.dismissLoadingProgress();
        }
    }
}
