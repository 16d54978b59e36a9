package com.elvavan.cnmeach.module.wallet;

import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import android.os.Bundle;

import net.calnovan.HttpDataAsynHelper;
import net.dalrira.HttpResultWrap;

/**
 * The HTTP server's answer to the uploaded order: only resultCode 200 means it took the order,
 * and then the server is asked for the order's state (it credits the account itself). No
 * answer, no code or any other code is a failed order.
 */
class GoogleChargeResponseCallback implements HttpDataAsynHelper.HttpDataCallback {
    private final ChargeGoogleConfirmActivity activity;

    GoogleChargeResponseCallback(ChargeGoogleConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final HttpResultWrap res) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (res != null && res.getResultCode() == 200) {
                    Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
                    intent.putExtra("order", ChargeGoogleConfirmActivity.orderId);
                    activity.sendBroadcast(intent);
                } else {
                    failed();
                }
            }
        });
    }

    @Override
    public void onError(Exception e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                failed();
            }
        });
    }

    @Override
    public void onBundle(Bundle bundle) {
    }

    private void failed() {
        activity.orderHandler.removeMessages(1);
        activity.dismissLoadingProgress();
        ToastManager.getInstance().showErrorToast(activity.getString(R.string.string_recharge_failed));
    }
}
