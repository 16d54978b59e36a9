/*
 * Turns messages on the Looper of the thread that built it into calls to the activity's music
 * controls, so they run on that thread.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.os.Handler;
import android.os.Message;

/**
 * Background music of the bar: 1 plays it, 0 pauses it.
 */
class PlayHandler extends Handler {
    final ChatBarActivity activity;

    PlayHandler(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored.
        if (msg.what == 1) {
            activity.playBgm();
        } else if (msg.what == 0) {
            activity.pauseBgm();
        }
    }
}
