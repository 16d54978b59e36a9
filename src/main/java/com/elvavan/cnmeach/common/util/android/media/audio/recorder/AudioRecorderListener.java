package com.elvavan.cnmeach.common.util.android.media.audio.recorder;

/**
 * NewALAudioRecorderTask 的录音状态回调, 都在主线程.
 * <p>
 * 各页面对同一事件用了不同的名字, 这里每个事件的几个名字连成一串默认方法:
 * 录音任务调用第一个名字, 页面实现其中任何一个都能收到.
 * 开始: onRecordStarted -> onRecordStart; 结束: onRecordFinished -> onRecordCompleted ->
 * onRecordComplete -> onRecordStopped -> onRecordStop; 取消: onRecordCancelled -> onRecordCancel;
 * 计时: onRecordTimeChanged -> onRecordSecondsChanged.
 */
public interface AudioRecorderListener {

    /** 录音设备已就绪, 马上开始 */
    default void onRecordPrepared() {
    }

    default void onRecordStarted() {
        onRecordStart();
    }

    default void onRecordStart() {
    }

    /** 每秒一次, 已录秒数 */
    default void onRecordTimeChanged(int seconds) {
        onRecordSecondsChanged(seconds);
    }

    default void onRecordSecondsChanged(int seconds) {
    }

    /** 每秒一次, 已录时长占最长时长的百分比 */
    default void onRecordProgress(int percentage) {
    }

    /** 音量 0..100, 约每 200 毫秒一次 */
    default void onVolumeChanged(int level) {
    }

    /** 到了最长时长; 随后录音自动结束 */
    default void onMaxDurationReached() {
    }

    /** 正常结束, 文件已写好 */
    default void onRecordFinished() {
        onRecordCompleted();
    }

    default void onRecordCompleted() {
        onRecordComplete();
    }

    default void onRecordComplete() {
        onRecordStopped();
    }

    default void onRecordStopped() {
        onRecordStop();
    }

    default void onRecordStop() {
    }

    /** 被 release 放弃, 文件不可用 */
    default void onRecordCancelled() {
        onRecordCancel();
    }

    default void onRecordCancel() {
    }

    default void onRecordPaused() {
    }

    void onRecordError(ALAudioRecorder.ALAudioRecordErroCode code);
}
