/*
 * Reacts to the broadcast that reports the result of sending a love message, on behalf of the
 * EditLoveMsgActivity it holds. It ends that activity's loading progress, then either closes the
 * screen or shows the server's error text.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

/** The love message was sent (code 0): the screen closes; otherwise the server's message shows. */
class SendResultReceiver extends BroadcastReceiver {
    final EditLoveMsgActivity activity;

    SendResultReceiver(EditLoveMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored before the activity is touched.
        if (!Events.NOTIFY_UI_SEND_LOVE_MSG_RESULT.equals(intent.getAction())) {
            return;
        }
        activity.dismissLoadingProgress();
        // A missing "code" extra reads as 0, so it counts as success and closes the screen. A
        // failure whose "msg" is empty shows nothing at all.
        if (intent.getIntExtra("code", 0) == 0) {
            activity.finish();
        } else {
            String msg = intent.getStringExtra("msg");
            if (!StringUtil.isEmpty(msg)) {
                ToastManager.getInstance().showErrorToast(msg);
            }
        }
    }
}
