package com.elvavan.cnmeach.module.personalinfo;

import android.media.MediaPlayer;

/**
 * The voice intro has played to its end: the player is released.
 */
class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final FriendInfo info;

    VoiceCompletionListener(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        info.stopPlayAudio();
    }
}
