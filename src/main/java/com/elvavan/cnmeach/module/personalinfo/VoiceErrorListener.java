package com.elvavan.cnmeach.module.personalinfo;

import android.media.MediaPlayer;

/**
 * The voice intro cannot be played: the player is released.
 */
class VoiceErrorListener implements MediaPlayer.OnErrorListener {
    final FriendInfo info;

    VoiceErrorListener(FriendInfo info) {
        this.info = info;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        info.stopPlayAudio();
        return true;
    }
}
