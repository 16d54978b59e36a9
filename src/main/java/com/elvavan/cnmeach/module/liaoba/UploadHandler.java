package com.elvavan.cnmeach.module.liaoba;

import android.os.Handler;
import android.os.Message;

/**
 * A photo or voice upload of the chat bar finished: the loading progress goes away.
 */
class UploadHandler extends Handler {
    final ChatBarActivity activity;

    UploadHandler(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.dismissLoadingProgress();
    }
}
