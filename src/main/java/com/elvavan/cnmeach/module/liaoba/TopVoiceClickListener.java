/*
 * Toggles voice playback through the activity's chat helper for the message carried as the clicked
 * view's tag.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import com.elvavan.cnmeach.App;
import net.dalrira.ChatMessage;

/**
 * The voice of the pinned message (the view's tag) plays, or stops when playing.
 */
class TopVoiceClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    TopVoiceClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof ChatMessage) || activity.chatHelper == null) {
            return;
        }
        ChatMessage message = (ChatMessage) v.getTag();
        // Any playback is stopped, even of another message, and this click then starts nothing.
        if (activity.chatHelper.isPlaying()) {
            activity.chatHelper.stop();
            return;
        }
        // A local file is preferred; without one, the message's file id is turned into a full URL.
        String path = message.getLocalPath() != null ? message.getLocalPath() : App.getFullUrl(message.getFileId());
        activity.chatHelper.play(path);
    }
}
