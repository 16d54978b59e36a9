package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.UPPayInfo;

/**
 * The server's answers to a recharge started on the confirmation screen. Once the order is
 * recorded it is paid the chosen way (0 Alipay, 3 WeChat Pay); a failed order or recharge ends
 * the wait with the failure message; a recharge the server confirmed ends the wait. For UnionPay
 * the server's trade number opens the UnionPay plugin.
 */
class PayResultReceiver extends BroadcastReceiver {
    private final ChargeGoogleConfirmActivity activity;

    PayResultReceiver(ChargeGoogleConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS.equals(action)) {
            if (activity.currentPayType == 0) {
                activity.startAlipayPay(activity.getOrderInfo(
                        activity.getString(R.string.string_buy_gold),
                        activity.getString(R.string.string_buy_jinbi),
                        ChargeGoogleConfirmActivity.orderId, activity.amount));
            } else if (activity.currentPayType == 3) {
                activity.launchWeixinPay();
            }
        } else if (Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL.equals(action)
                || Events.NOTIFY_UI_RECHARGE_FAIL.equals(action)) {
            activity.orderHandler.removeMessages(1);
            activity.orderHandler.removeMessages(3);
            activity.dismissLoadingProgress();
            ToastManager.getInstance().showErrorToast(activity.getString(R.string.string_recharge_failed));
        } else if (Events.NOTIFY_UI_RECHARGE_SUCCESS.equals(action)) {
            activity.orderHandler.removeMessages(1);
            activity.orderHandler.removeMessages(3);
            activity.dismissLoadingProgress();
        } else if (Events.NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO.equals(action)) {
            UPPayInfo info = (UPPayInfo) intent.getSerializableExtra("upPayInfo");
            if (info != null && info.getTn() != null) {
                activity.unionPayMode = info.getMode() == null ? "00" : info.getMode();
                activity.getUPPay(info.getTn());
            } else {
                activity.dismissLoadingProgress();
                ToastManager.getInstance().showErrorToast(activity.getString(R.string.string_recharge_failed));
            }
        }
    }
}
