/*
 * Records microphone audio to one file as AAC in an ADTS stream. start creates the parent folder,
 * then configures, prepares and starts a new MediaRecorder. It returns null on success, or
 * releases the recorder and returns an error code. stop ends the recording and releases;
 * getMaxAmplitude reads the level in between.
 */
package com.elvavan.cnmeach.common.util.android.media.audio.recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 用 MediaRecorder 把麦克风录成 AAC 文件.
 */
public class ALAudioRecorder {

    /** 录音失败的原因 */
    public enum ALAudioRecordErroCode {
        /** 输出文件建不了 */
        OUTPUT_FILE_ERROR,
        /** 录音设备准备失败 */
        PREPARE_ERROR,
        /** 开始录音失败(麦克风被占用等) */
        START_ERROR
    }

    private MediaRecorder recorder;
    private final File outFile;

    public ALAudioRecorder(File outFile) {
        this.outFile = outFile;
    }

    /** 开始录音; 失败时返回原因, 成功返回 null */
    public ALAudioRecordErroCode start() {
        File dir = outFile.getParentFile();
        // Only a folder that is missing and cannot be created counts as an error. A null parent is
        // left to the recorder.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return ALAudioRecordErroCode.OUTPUT_FILE_ERROR;
        }
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs the source, then the format, then the encoder, then the output
            // file, all before prepare. Any other order throws IllegalStateException, which is
            // caught as PREPARE_ERROR.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(outFile.getAbsolutePath());
            recorder.prepare();
        } catch (IOException | RuntimeException e) {
            release();
            return ALAudioRecordErroCode.PREPARE_ERROR;
        }
        try {
            recorder.start();
        } catch (RuntimeException e) {
            release();
            return ALAudioRecordErroCode.START_ERROR;
        }
        return null;
    }

    /** 当前音量, 0..32767 */
    public int getMaxAmplitude() {
        try {
            // MediaRecorder returns the peak since the previous call, so polling at a fixed rate
            // gives one peak per interval. It returns 0 before start or after release.
            return recorder == null ? 0 : recorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void stop() {
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no audio data was captured, e.g. when stop
                // is called right after start. The exception is swallowed, and the file may then
                // hold no usable audio.
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
        }
        release();
    }

    /**
     * Calling this again does nothing, because the field is set to null.
     */
    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public File getOutFile() {
        return outFile;
    }
}
