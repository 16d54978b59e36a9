/*
 * Receiver built on ChatBroadCast that hears ACTION_VOICE_START and stops the bar's voice playback
 * through the listener activity's msgUtil.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.content.Context;
import android.content.Intent;
import com.elvavan.cnmeach.common.constants.IntentActions;
import net.dalrira.ChatBroadCast;

/**
 * Another voice started in the app: the voice message playing in the bar stops.
 */
class PlaybackHelper extends ChatBroadCast {
    final ChatBarActivity listener;

    PlaybackHelper(ChatBarActivity activity, ChatBarActivity listener) {
        super(activity);
        this.listener = listener;
        filter.addAction(IntentActions.ACTION_VOICE_START);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // msgUtil may still be null, and stopPlaying runs only while something plays, so a
        // broadcast with nothing playing does nothing.
        if (listener.msgUtil != null && listener.msgUtil.isPlaying()) {
            listener.msgUtil.stopPlaying();
        }
    }
}
