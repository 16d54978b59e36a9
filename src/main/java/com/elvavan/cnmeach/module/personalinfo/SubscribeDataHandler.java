package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * The outcome of a package purchase on the main thread: what 0 is a success (msg.obj the
 * duration), what 1 a failure with the server code in arg1 (822: not enough gold).
 */
class SubscribeDataHandler extends Handler {
    final SettingSubscribeNoticeActivity activity;

    SubscribeDataHandler(SettingSubscribeNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoadingProgress();
        if (msg.what == 0) {
            activity.showBuySuccessDialog(msg.obj == null ? "" : msg.obj.toString());
            activity.requestPackageList();
        } else if (msg.arg1 == 822) {
            activity.showNoMoneyDialog();
        } else {
            ToastManager.getInstance().showToast(activity.getString(R.string.string_network_error));
        }
    }
}
