/*
 * Main-thread handler run when a create request got no answer in time. It acts only while the
 * activity still marks a request as pending.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * 创建请求发出后超时还没回复：关掉等待框、提示超时，并让创建按钮重新可按。
 */
class TimeoutHandlerCallback extends Handler {
    final OrganizationCreateActivity activity;

    TimeoutHandlerCallback(OrganizationCreateActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A negative requestTime means the answer already came or the timeout already ran, so a
        // late message does nothing.
        if (activity.requestTime < 0 || activity.isFinishing()) {
            return;
        }
        activity.requestTime = -1L;
        activity.dismissLoadingProgress();
        if (activity.createButton != null) {
            activity.createButton.setEnabled(true);
        }
        ToastManager.getInstance().showToast(activity.getString(R.string.home_enter_chatroom_timeout));
    }
}
