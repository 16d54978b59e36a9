/*
 * Lets callers ask for a wedding-list reload by message, so loadWeddingData runs on the thread
 * whose looper this handler was created on.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.os.Handler;
import android.os.Message;

/** Message 0 loads the chapel's wedding list again. */
class UiMessageHandler extends Handler {
    final LiTangActivity activity;

    UiMessageHandler(LiTangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other code are dropped.
        if (msg.what == 0) {
            activity.loadWeddingData();
        }
    }
}
