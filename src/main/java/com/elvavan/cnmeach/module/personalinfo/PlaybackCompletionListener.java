package com.elvavan.cnmeach.module.personalinfo;

import android.media.MediaPlayer;

/**
 * The voice intro has played to its end: the player is released and the button shows "play".
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final NewFriendInfo activity;

    PlaybackCompletionListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.stopPlayback();
    }
}
