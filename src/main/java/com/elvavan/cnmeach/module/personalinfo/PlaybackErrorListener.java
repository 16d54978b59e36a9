package com.elvavan.cnmeach.module.personalinfo;

import android.media.MediaPlayer;

/**
 * The voice intro cannot be played: the player is released and the button shows "play".
 */
class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final NewFriendInfo activity;

    PlaybackErrorListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.stopPlayback();
        return true;
    }
}
