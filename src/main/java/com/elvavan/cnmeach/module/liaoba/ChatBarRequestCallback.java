package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.util.RequestCallbacks;

/**
 * An HTTP request of the chat bar answered or failed: the loading progress goes away (on the main thread).
 */
class ChatBarRequestCallback implements RequestCallbacks.ResultListener {
    final ChatBarActivity activity;

    ChatBarRequestCallback(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingProgress();
            }
        });
    }

    @Override
    public void onError(Exception e) {
        onResult(null);
    }
}
