package com.elvavan.cnmeach.module.liaoba;

import android.os.Handler;
import android.os.Message;
import net.calnovan.NetResult;

/**
 * A message pushed into the chat bar: obj is the NetResult holding it.
 */
class PushHandler extends Handler {
    final ChatBarActivity activity;

    PushHandler(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj instanceof NetResult) {
            activity.onNewMessage((NetResult) msg.obj);
        }
    }
}
