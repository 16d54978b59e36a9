package com.elvavan.cnmeach.module.wallet;

import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.weixin.GoogleWeixinUtil;

/**
 * WeChat Pay's answer on the confirmation screen: when paid, the server is asked for the
 * order's state and the screen waits for its answer; a failure or a cancel ends the wait.
 */
class WeixinPayCallback implements GoogleWeixinUtil.PayCallback {
    private final ChargeGoogleConfirmActivity activity;

    WeixinPayCallback(ChargeGoogleConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeixinPaySuccess() {
        activity.orderHandler.sendEmptyMessage(2);
        activity.orderHandler.sendEmptyMessageDelayed(3, 60 * 1000);
        Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
        intent.putExtra("order", ChargeGoogleConfirmActivity.orderId);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onWeixinPayFailed() {
        end(R.string.string_recharge_failed);
    }

    @Override
    public void onWeiXinPayCancled() {
        end(R.string.string_alipay_status_6001);
    }

    private void end(int message) {
        activity.orderHandler.removeMessages(1);
        activity.dismissLoadingProgress();
        ToastManager.getInstance().showToast(activity.getString(message));
    }
}
