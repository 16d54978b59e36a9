package com.talrera.lib.media.player;

/**
 * 播放一个音频文件的播放器, 状态通过 IMusicPlayerCallback 告诉调用者.
 */
public interface IMusicPlayerEngine {

    /** 播放本地文件 path */
    void play(String path);

    /** 停止并释放 */
    void stop();
}
