/*
 * Runs one audio recording into a single output file and reports its progress to an
 * AudioRecorderListener. start creates an ALAudioRecorder and, if it starts without error, posts a
 * ticker on the main looper every 200 ms. The ticker reports volume, whole seconds and percent of
 * the maximum duration, and ends the recording when that maximum is reached. stop and release both
 * cancel the ticker, and the recording flag keeps the finish and cancel callbacks from firing
 * twice.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;

import java.io.File;

/**
 * 一次录音: start 开始, stop 正常结束(文件可用), release 放弃.
 * 到最长时长自动结束. fileName 为空时 path 就是输出文件, 否则输出到 path 目录下的 fileName.
 */
public class NewALAudioRecorderTask {

    private static final int VOLUME_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long maxMillis;
    private final File outFile;
    private ALAudioRecorder recorder;
    private AudioRecorderListener listener;
    private long startTime;
    private int lastSecond;
    private boolean recording;

    /**
     * Runs on the main thread. Volume is scaled from the amplitude and capped at 100, e.g. 16384 *
     * 100 / 32767 = 50. Time and progress fire only when the whole second changes, so second 0 is
     * never reported; at 15000 ms elapsed with maxMillis 60000, progress is 25. A maxMillis of
     * zero or less means no limit and progress 0.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            if (listener != null) {
                listener.onVolumeChanged(Math.min(100, recorder.getMaxAmplitude() * 100 / 32767));
            }
            int second = (int) (elapsed / 1000);
            if (second != lastSecond) {
                lastSecond = second;
                if (listener != null) {
                    listener.onRecordTimeChanged(second);
                    listener.onRecordProgress(maxMillis > 0 ? (int) Math.min(100, elapsed * 100 / maxMillis) : 0);
                }
            }
            if (maxMillis > 0 && elapsed >= maxMillis) {
                if (listener != null) {
                    listener.onMaxDurationReached();
                }
                // stop fires onRecordFinished after onMaxDurationReached, and the return keeps the
                // ticker from being posted again.
                stop();
                return;
            }
            handler.postDelayed(this, VOLUME_MS);
        }
    };

    public NewALAudioRecorderTask(Context context, long maxMillis, String path, String fileName) {
        this.maxMillis = maxMillis;
        this.outFile = TextUtils.isEmpty(fileName) ? new File(path) : new File(path, fileName);
    }

    public void start(AudioRecorderListener listener) {
        this.listener = listener;
        recorder = new ALAudioRecorder(outFile);
        if (listener != null) {
            listener.onRecordPrepared();
        }
        // A non-null error means the recorder did not start, so the recorder is dropped, recording
        // stays false and no ticker is posted.
        ALAudioRecorder.ALAudioRecordErroCode error = recorder.start();
        if (error != null) {
            recorder = null;
            if (listener != null) {
                listener.onRecordError(error);
            }
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        lastSecond = 0;
        if (listener != null) {
            listener.onRecordStarted();
        }
        handler.postDelayed(ticker, VOLUME_MS);
    }

    /** 结束录音, 文件写好后回调 onRecordFinished; 没在录时什么也不做 */
    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(ticker);
        recorder.stop();
        if (listener != null) {
            listener.onRecordFinished();
        }
    }

    /** 放弃正在进行的录音(回调 onRecordCancelled), 并放开录音设备 */
    public void release() {
        handler.removeCallbacks(ticker);
        if (recorder != null) {
            recorder.release();
        }
        if (recording) {
            recording = false;
            if (listener != null) {
                listener.onRecordCancelled();
            }
        }
        listener = null;
    }

    public String getOutPutPath() {
        return outFile.getAbsolutePath();
    }

    public File getOutPutFile() {
        return outFile;
    }
}
