/*
 * Moves the audio intro on: when the MediaPlayer reports that playback finished, it calls
 * AudioIntroduceActivity.goNextScreen.
 */
package com.elvavan.cnmeach.module.startup;

import android.media.MediaPlayer;

// 监听播放完毕的事件
class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioIntroduceActivity activity;

    AudioCompletionListener(AudioIntroduceActivity act) {
        activity = act;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        activity.goNextScreen();
    }
}
