package com.elvavan.cnmeach.module.liaoba;

import android.content.Context;
import android.content.Intent;
import com.elvavan.cnmeach.common.constants.IntentActions;
import net.dalrira.ChatBroadCast;

/**
 * Follows voice recording and playing elsewhere in the app: while a voice runs the bar's background
 * music pauses, after it the music may go on. start() begins following (registers when not yet).
 */
class VoiceRecorder extends ChatBroadCast {
    final ChatBarActivity listener;

    VoiceRecorder(ChatBarActivity activity, ChatBarActivity listener) {
        super(activity);
        this.listener = listener;
        filter.addAction(IntentActions.ACTION_VOICE_START);
        filter.addAction(IntentActions.ACTION_VOICE_STOP);
    }

    void start() {
        registerReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (IntentActions.ACTION_VOICE_START.equals(intent.getAction())) {
            listener.pauseBgm();
        } else {
            listener.resumeMusicIfAllowed();
        }
    }
}
