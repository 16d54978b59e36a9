/*
 * Each tap toggles recording. start opens an AMR_NB recording into a cache file named after the
 * start time and sets recording; stop releases the recorder and then either cancels or finishes.
 * After a finished recording the button is disabled and takes no taps until reset enables it
 * again. reset also releases a recording that is still running, without telling the listener.
 */
package com.elvavan.cnmeach.module.show.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.common.util.input.record.audio.listener.ShowStateListener;

import java.io.File;

/**
 * "Click to record" page of the room's voice pager: a first tap starts recording, a second tap
 * stops it and hands the recording (media id and file) to the listener, which then shows send and
 * cancel. A recording shorter than a second is dropped as cancelled. reset makes the page ready for
 * the next recording.
 */
public class ShowGiftPage extends LinearLayout {
    private static final long MIN_RECORD_MS = 1000L;

    private final ShowStateListener listener;
    private final TextView button;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    /**
     * True only between a successful start and the next stop or reset; a failed start leaves it
     * false.
     */
    private boolean recording;

    public ShowGiftPage(Context context, ShowStateListener listener) {
        super(context);
        this.listener = listener;
        setGravity(Gravity.CENTER);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stop();
                } else {
                    start();
                }
            }
        });
        // Sets the initial enabled state and label.
        reset();
    }

    public void reset() {
        if (recording) {
            release();
            recording = false;
        }
        button.setEnabled(true);
        button.setText("点击录音");
    }

    private void start() {
        listener.onClickRecordStart();
        startTime = System.currentTimeMillis();
        file = new File(getContext().getCacheDir(), "show_voice_" + startTime + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recording = true;
            button.setText("点击停止");
        } catch (Exception e) {
            e.printStackTrace();
            release();
            // Setup failed, so the recorder is dropped and recording stays false; the next tap
            // tries start again.
            listener.onClickRecordCancel();
        }
    }

    private void stop() {
        release();
        recording = false;
        // Stopping 600 ms after start is under MIN_RECORD_MS, so the file is deleted and the
        // button is ready for a new recording.
        if (System.currentTimeMillis() - startTime < MIN_RECORD_MS) {
            file.delete();
            button.setText("点击录音");
            listener.onClickRecordCancel();
            return;
        }
        // Stays disabled until reset, so no further tap can start a recording over the pending
        // one.
        button.setEnabled(false);
        String name = file.getName();
        listener.onClickRecordFinished(name.substring(0, name.lastIndexOf('.')), file.getAbsolutePath());
    }

    private void release() {
        if (recorder != null) {
            try {
                // stop can throw on a very short recording; the catch lets release still run.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }
}
