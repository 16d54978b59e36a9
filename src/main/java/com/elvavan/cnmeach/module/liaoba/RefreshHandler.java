package com.elvavan.cnmeach.module.liaoba;

import android.os.Handler;
import android.os.Message;

/**
 * Any message refreshes the chat bar (the next page of its messages).
 */
class RefreshHandler extends Handler {
    final ChatBarActivity activity;

    RefreshHandler(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.refreshChatBar();
    }
}
