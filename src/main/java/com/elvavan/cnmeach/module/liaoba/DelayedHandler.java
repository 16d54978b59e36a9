package com.elvavan.cnmeach.module.liaoba;

import android.os.Handler;
import android.os.Message;

/**
 * The delayed tips of the chat bar: 10086 carries the waiter code in arg1 (sendDelayedMessage), any other
 * message is itself the waiter code (19, 601, 10010). The code goes out as the waiter's notice.
 */
class DelayedHandler extends Handler {
    final ChatBarActivity activity;

    DelayedHandler(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.sendWaiterCode(msg.what == 10086 ? msg.arg1 : msg.what);
    }
}
