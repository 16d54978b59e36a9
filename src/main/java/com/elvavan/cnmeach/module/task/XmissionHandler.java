/*
 * Handles box-task results on the main thread for XmissionActivity; the loading dialog closes for
 * every message.
 */
package com.elvavan.cnmeach.module.task;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * 宝箱任务页的结果(主线程): 0 任务信息到了, 更新提示文字; 1 失败(arg1 为服务器码), 提示.
 */
class XmissionHandler extends Handler {
    final XmissionActivity activity;

    XmissionHandler(XmissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // No UI work once the activity starts finishing.
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissLoadingProgress();
        switch (msg.what) {
            case 0:
                activity.isLevelLoaded = true;
                activity.updateMessageText();
                break;
            case 1:
                // arg1 0 means no server code, so the message shows without one; e.g. arg1 5 gives
                // 任务加载失败(5).
                ToastManager.getInstance().showToast(msg.arg1 != 0 ? "任务加载失败(" + msg.arg1 + ")" : "任务加载失败");
                break;
            default:
                break;
        }
    }
}
