package com.elvavan.cnmeach.module.wallet;

import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.weixin.WeixinUtil;

/**
 * WeChat Pay's answer: when paid, the server is asked for the order's state and the screen
 * waits for its answer; a failure or a cancel ends the wait.
 */
class WeixinCallback implements WeixinUtil.PayListener {
    private final NewRechageActivity activity;

    WeixinCallback(NewRechageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeixinPaySuccess() {
        activity.statusHandler.sendEmptyMessage(2);
        activity.statusHandler.sendEmptyMessageDelayed(3, 60000);
        Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
        intent.putExtra("order", activity.orderNumber);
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
        activity.statusHandler.removeMessages(1);
        activity.dismissLoadingProgress();
        activity.setFinishBlocked(false);
        ToastManager.getInstance().showToast(activity.getString(message));
    }
}
