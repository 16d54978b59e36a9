package com.elvavan.cnmeach.common.util.android.media.audio.player;

/**
 * ALMusicPlayer 的播放状态回调, 都在主线程.
 */
public interface MusicPlayerListener {

    void onMusicPlay();

    /** 播完或被停止 */
    void onMusicStop();

    void onMusicPause();

    void onMusicError();

    /** 每秒一次: 已播放秒数; setCountDownRequest(true) 时为剩余秒数 */
    void onMusicProgressChanged(int seconds);
}
