/*
 * Logs player events and keeps the activity's mode in step with playback: 2 once playing, and back
 * to 0 on stop or error. Pause and progress changes are only logged, so mode stays 2 while paused.
 */
package com.elvavan.cnmeach.module.throwball;

import com.talrera.lib.media.player.IMusicPlayerCallback;
import com.orhanobut.logger.Logger;

/**
 * Callback interface for music player.
 */
class MusicPlayerCallback implements IMusicPlayerCallback
{
    /**
     * Parent activity reference.
     */
    final GetThrowBallActivity2 activity;

    /**
     * Constructor.
     * @param activity Parent activity reference.
     */
    MusicPlayerCallback(final GetThrowBallActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onMusicPlay() {
        Logger.d("音频开始播放");
        this.activity.mode = 2;
    }

    @Override
    public void onMusicStop() {
        Logger.d("音频播放已停止");
        this.activity.mode = 0;
    }

    @Override
    public void onMusicPause() {
        Logger.d("音频暂停播放");
    }

    @Override
    public void onMusicError() {
        Logger.d("音频播放错误");
        this.activity.mode = 0;
    }

    @Override
    public void onMusicProgressChanged(final int progress) {
        Logger.d("音频播放进度变化：" + progress);
    }

}
