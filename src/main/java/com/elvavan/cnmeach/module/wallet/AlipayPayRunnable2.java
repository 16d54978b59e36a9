package com.elvavan.cnmeach.module.wallet;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * Pays the order with Alipay (on its own thread, as Alipay's pay() blocks), then on the main
 * thread: when Alipay says paid (9000) the server is asked for the order's state, and the
 * screen waits for its answer; anything else ends the wait with Alipay's reason.
 */
class AlipayPayRunnable2 implements Runnable {
    private final ChargeGoogleConfirmActivity activity;
    private final String payInfo;

    AlipayPayRunnable2(ChargeGoogleConfirmActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        final String result = new PayTask(activity).pay(payInfo, true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AlipayResult.isPaid(result)) {
                    activity.orderHandler.sendEmptyMessage(2);
                    activity.orderHandler.sendEmptyMessageDelayed(3, 60 * 1000);
                    Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
                    intent.putExtra("order", ChargeGoogleConfirmActivity.orderId);
                    activity.sendBroadcast(intent);
                } else {
                    activity.dismissLoadingProgress();
                    ToastManager.getInstance().showToast(
                            activity.getAlipayStatusMessage(AlipayResult.status(result)));
                }
            }
        });
    }
}
