package com.elvavan.cnmeach.module.gift;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the gift detail once it has arrived (posted by GiftDetailReceiver).
 */
class GiftDetailHandler extends Handler {
    private final ReceiveGiftDetailInfoActivity activity;

    GiftDetailHandler(ReceiveGiftDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.bindGiftDetail();
    }
}
