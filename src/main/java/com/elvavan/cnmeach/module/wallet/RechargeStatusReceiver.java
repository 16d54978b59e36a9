package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.UPPayInfo;

/**
 * The server's answers to a recharge. Once the order is recorded it is paid the chosen way
 * (payType 0 Alipay, 1 recharge card, 3 WeChat Pay); a card order taken is then checked. A
 * failed order or recharge ends the wait with the failure message; a recharge the server
 * confirmed ends the wait. For UnionPay the server's trade number opens the UnionPay plugin.
 */
class RechargeStatusReceiver extends BroadcastReceiver {
    private final NewRechageActivity activity;

    RechargeStatusReceiver(NewRechageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS.equals(action)) {
            if (activity.payType == 1) {
                activity.sendSubmitRechargeOrder();
            } else if (activity.payType == 0) {
                activity.startAlipayPay();
            } else if (activity.payType == 3) {
                activity.startWeixinPay();
            }
        } else if (Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_SUCCESS.equals(action)) {
            activity.statusHandler.sendEmptyMessage(2);
            activity.statusHandler.sendEmptyMessageDelayed(3, 60000);
            Intent check = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
            check.putExtra("order", activity.orderNumber);
            activity.sendBroadcast(check);
        } else if (Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL.equals(action)
                || Events.NOTIFY_UI_RECHARGE_FAIL.equals(action)) {
            activity.setFinishBlocked(false);
            activity.statusHandler.removeMessages(1);
            activity.statusHandler.removeMessages(3);
            activity.dismissLoadingProgress();
            ToastManager.getInstance().showErrorToast(activity.getString(R.string.string_recharge_failed));
        } else if (Events.NOTIFY_UI_RECHARGE_SUCCESS.equals(action)) {
            activity.setFinishBlocked(false);
            activity.statusHandler.removeMessages(1);
            activity.statusHandler.removeMessages(3);
            activity.dismissLoadingProgress();
        } else if (Events.NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO.equals(action)) {
            UPPayInfo info = (UPPayInfo) intent.getSerializableExtra("upPayInfo");
            if (info != null && info.getTn() != null) {
                activity.upPayMode = info.getMode() == null ? "00" : info.getMode();
                activity.getUPPay(info.getTn());
            } else {
                activity.dismissLoadingProgress();
                ToastManager.getInstance().showErrorToast(activity.getString(R.string.string_recharge_failed));
            }
        }
    }
}
