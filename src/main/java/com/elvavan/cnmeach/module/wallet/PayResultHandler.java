package com.elvavan.cnmeach.module.wallet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * Alipay's answer (obj): when it says paid (9000) the server is asked for the order's state and
 * the screen waits for its answer; anything else ends the wait with Alipay's reason (6001 the
 * user cancelled, 4000 the order failed, ...).
 */
class PayResultHandler extends Handler {
    private final NewRechageActivity activity;

    PayResultHandler(NewRechageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.obj == null ? null : String.valueOf(msg.obj);
        if (AlipayResult.isPaid(result)) {
            activity.statusHandler.sendEmptyMessage(2);
            activity.statusHandler.sendEmptyMessageDelayed(3, 60000);
            Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
            intent.putExtra("order", activity.orderNumber);
            activity.sendBroadcast(intent);
        } else {
            activity.statusHandler.removeMessages(1);
            activity.dismissLoadingProgress();
            activity.setFinishBlocked(false);
            ToastManager.getInstance().showToast(
                    activity.getAlipayStatusMessage(AlipayResult.status(result)));
        }
    }
}
