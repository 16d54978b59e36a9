package com.elvavan.cnmeach.module.liaoba;

import android.os.Handler;
import android.os.Message;

/**
 * The do-not-disturb state may have changed: its icon is redrawn.
 */
class StatusHandler extends Handler {
    final ChatBarActivity activity;

    StatusHandler(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.refreshDisturbIcon();
    }
}
