/*
 * Bound to the main looper, so whichever thread sends these messages, they run on the UI thread,
 * where views may be changed.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 创建请求的收尾：0 停掉等待计时，1 关掉创建页，2 让创建按钮重新可按。页面结束时三种消息都被移除。
 */
class FinishHandlerCallback extends Handler {
    final OrganizationCreateActivity activity;

    FinishHandlerCallback(OrganizationCreateActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The null check covers the case where no ProcessTask has been started yet.
                if (activity.processTask != null) {
                    activity.processTask.finish();
                }
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                // The null check keeps a late message from failing if the button is not there.
                if (activity.createButton != null) {
                    activity.createButton.setEnabled(true);
                }
                break;
            // Any other message code does nothing.
            default:
                break;
        }
    }
}
