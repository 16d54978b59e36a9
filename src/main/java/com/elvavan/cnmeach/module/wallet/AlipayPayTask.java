package com.elvavan.cnmeach.module.wallet;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays the signed order with Alipay (on its own thread, as Alipay's pay() blocks) and hands
 * Alipay's answer to the screen's payResultHandler.
 */
class AlipayPayTask implements Runnable {
    private final NewRechageActivity activity;
    private final String payInfo;

    AlipayPayTask(NewRechageActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        String result = new PayTask(activity).pay(payInfo, true);
        Message msg = activity.payResultHandler.obtainMessage();
        msg.obj = result;
        activity.payResultHandler.sendMessage(msg);
    }
}
