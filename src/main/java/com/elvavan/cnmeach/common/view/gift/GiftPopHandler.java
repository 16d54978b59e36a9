package com.elvavan.cnmeach.common.view.gift;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows, on the main thread, how many of a limited gift are left (the count in msg.obj). */
class GiftPopHandler extends Handler {
    final GiftPopWindow window;

    GiftPopHandler(GiftPopWindow window) {
        super(Looper.getMainLooper());
        this.window = window;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            GiftPopWindow.updateLimitGiftsRemainder(String.valueOf(msg.obj));
        }
    }
}
