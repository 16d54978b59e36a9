/*
 * Renames NewALAudioRecorderTask operations for the chat bar. setListener starts recording with
 * the given listener, and getPlayingFile returns the recorder's output file.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;

import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;

import java.io.File;

/**
 * 聊吧的语音录制, 即 NewALAudioRecorderTask: setListener 设好回调就开始录, 到最长时长自动结束.
 */
public class VoiceFileManager extends NewALAudioRecorderTask {

    public VoiceFileManager(Context context, long maxMillis, String path, String fileName) {
        super(context, maxMillis, path, fileName);
    }

    /**
     * Each call starts a recording; it does more than store the listener.
     */
    public void setListener(AudioRecorderListener listener) {
        start(listener);
    }

    /** 录好的文件 */
    public File getPlayingFile() {
        return getOutPutFile();
    }
}
