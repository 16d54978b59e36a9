package com.elvavan.cnmeach.module.auditorium;

import android.os.Handler;
import android.os.Message;

/** Message 0 asks for the not-enough-silver dialog of a failed gift. */
class SwornDetailsHandler extends Handler {
    final SwornDetailsActivity activity;

    SwornDetailsHandler(SwornDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.showNoMoneyDialog();
        }
    }
}
