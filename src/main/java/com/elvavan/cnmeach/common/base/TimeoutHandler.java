/*
 * On any message, it notifies the activity's timeout listener if one is set, then shows the
 * timeout toast in every case, even when no listener is set.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * Handler for processing timeout messages.
 */
class TimeoutHandler extends Handler {

    final BaseActivity activity;
    
    TimeoutHandler(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (activity.mTimeoutListener != null) {
            activity.mTimeoutListener.onTimeout();
        }
        ToastManager.getInstance().showToast(
                activity.getString(R.string.home_enter_chatroom_timeout));
    }
}
