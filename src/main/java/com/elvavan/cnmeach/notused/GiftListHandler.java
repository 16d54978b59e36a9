package com.elvavan.cnmeach.notused;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * Loading state of the custom gift list: 0 = request sent (show loading), 1 = answer came
 * (hide it), 2 = no answer within the timeout (hide it and say so).
 */
class GiftListHandler extends Handler {
    private final ReceiveCustomGiftAcitivty activity;

    GiftListHandler(ReceiveCustomGiftAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showLoadingProgress();
                break;
            case 1:
                activity.hideLoading();
                break;
            case 2:
                activity.hideLoading();
                if (!activity.loaded) {
                    ToastManager.getInstance().showToast(activity.getString(R.string.string_network_error));
                }
                break;
            default:
                break;
        }
    }
}
