package com.elvavan.cnmeach.module.liaoba;

import android.os.Handler;
import android.os.Message;

/**
 * Voice playback of the message list (ChatBarMsgUtil): 2 a voice started, so the background music
 * pauses; 3 it ended, so the music may go on.
 */
class VoiceHandler extends Handler {
    final ChatBarActivity activity;

    VoiceHandler(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2) {
            activity.pauseBgm();
        } else if (msg.what == 3) {
            activity.resumeMusicIfAllowed();
        }
    }
}
