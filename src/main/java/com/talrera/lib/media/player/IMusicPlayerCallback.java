/*
 * State events a music player reports, including playback progress as an integer.
 */
package com.talrera.lib.media.player;

/**
 * 音乐播放状态回调.
 */
public interface IMusicPlayerCallback {

    void onMusicPlay();

    void onMusicStop();

    void onMusicPause();

    void onMusicError();

    /** 播放进度 */
    void onMusicProgressChanged(int progress);
}
