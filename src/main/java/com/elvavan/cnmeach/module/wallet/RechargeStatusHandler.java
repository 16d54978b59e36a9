package com.elvavan.cnmeach.module.wallet;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.common.base.BaseActivity;

/**
 * The loading steps of a recharge. Messages 0 (order sent) and 2 (paid, waiting for the server's word) show the loading
 * progress; 1 and 3, posted a minute later, take it away if no answer came.
 */
class RechargeStatusHandler extends Handler {
    private final BaseActivity activity;

    RechargeStatusHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 2:
                activity.showLoadingProgress();
                break;
            case 1:
            case 3:
                activity.dismissLoadingProgress();
                break;
            default:
                break;
        }
    }
}
