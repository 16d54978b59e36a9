/*
 * Two sets of recording callbacks for show pages, each with start, cancel, and a finished voice
 * given as mediaId and path.
 */
package com.elvavan.cnmeach.common.util.input.record.audio.listener;

/**
 * 秀场聊天页/礼物页的录音状态: 录好的语音以 mediaId(文件名去掉扩展名)和文件路径交出.
 */
public interface ShowStateListener {

    void onRecordStart();

    void onRecordCancel();

    void onVoiceRecorded(String mediaId, String mediaPath);

    void onClickRecordStart();

    void onClickRecordCancel();

    void onClickRecordFinished(String mediaId, String mediaPath);
}
