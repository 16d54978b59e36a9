package com.elvavan.cnmeach.common.util.audio.player;

import com.elvavan.cnmeach.common.util.audio.receipt.AudioErrorType;

/**
 * AudioPlayer 的回调, 都在主线程. 各页面对同一事件用的名字不同, 每个事件的几个名字连成默认方法链,
 * 实现其中任何一个都能收到: 开始 onPlayStarted -> onPlayStart; 停止 onPlayStopped -> onPlayStop;
 * 暂停 onPlayPaused -> onPlayPause; 播完 onPlayCompleted -> onPlayComplete;
 * 进度(已播秒数) onPlayProgress -> onProgress; 出错 onError -> onErrorMessage 和 onPlayFailed.
 */
public interface AudioPlayerListener {

    default void onPlayStarted() {
        onPlayStart();
    }

    default void onPlayStart() {
    }

    default void onPlayStopped() {
        onPlayStop();
    }

    default void onPlayStop() {
    }

    default void onPlayPaused() {
        onPlayPause();
    }

    default void onPlayPause() {
    }

    default void onPlayResume() {
    }

    default void onPlayCompleted() {
        onPlayComplete();
    }

    default void onPlayComplete() {
    }

    default void onPlayProgress(int seconds) {
        onProgress(seconds);
    }

    default void onProgress(int seconds) {
    }

    /** 总时长(秒), 开始播放时 */
    default void onDurationChanged(int seconds) {
    }

    default void onError(AudioErrorType error) {
        onErrorMessage(error.name());
        onPlayFailed(error.ordinal());
    }

    default void onErrorMessage(String error) {
    }

    default void onPlayFailed(int error) {
    }

    default void onDownloadStarted() {
    }

    /** 下载好了, path 为本地文件 */
    default void onDownloaded(String path) {
    }

    default void onDownloadFailed(AudioErrorType error) {
    }
}
