/*
 * Main-thread handler for BaseActivity: message 0 broadcasts the show-alert-dialog event with
 * uiDialogDismiss set to false, message 20000 calls showAbove, and any other code is ignored.
 */
package com.elvavan.cnmeach.common.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.common.entity.Events;

class BaseActivityHandler extends Handler {
    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(
                        Events.NOTIFY_SERVICE_NEED_SHOW_ALERT_DIALOG);
                intent.putExtra("uiDialogDismiss", false);
                activity.sendBroadcast(intent);
                break;
            case 20000:
                activity.showAbove();
                break;
        }
    }
}
