/*
 * Results of the recording panel: finished with durations and path, failed with an error number,
 * or cancelled.
 */
package com.elvavan.cnmeach.common.util.audio.record;

/**
 * RecordPopupWindow 的录音结果.
 */
public interface RecordFinishListener {

    /** 录好了: 最长时长和实际时长(秒), 文件路径 */
    void onRecordFinish(int maxTime, int userTime, String path);

    void onRecordFailed(int id);

    void onRecordCancel();
}
