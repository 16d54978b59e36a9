package com.elvavan.cnmeach.module.wallet;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays the order with Alipay (on its own thread, as Alipay's pay() blocks) and hands Alipay's
 * answer to the screen's alipayResultHandler.
 */
class AlipayPayRunnable implements Runnable {
    private final NewRechargeGoogleActivity activity;
    private final String payInfo;

    AlipayPayRunnable(NewRechargeGoogleActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        String result = new PayTask(activity).pay(payInfo, true);
        Message msg = activity.alipayResultHandler.obtainMessage();
        msg.obj = result;
        activity.alipayResultHandler.sendMessage(msg);
    }
}
