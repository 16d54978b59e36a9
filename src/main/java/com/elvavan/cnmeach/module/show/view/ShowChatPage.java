/*
 * A full-size button whose touch stream drives one recording per press. ACTION_DOWN locks the
 * pager, tells the listener and starts an AMR_NB recording into a cache file named after the start
 * time. ACTION_UP or ACTION_CANCEL unlocks the pager and releases the recorder through finish.
 * finish then either deletes the file and reports onRecordCancel, or reports onVoiceRecorded with
 * the file name minus its extension as the media id.
 */
package com.elvavan.cnmeach.module.show.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.common.util.input.record.audio.listener.ShowStateListener;
import com.elvavan.cnmeach.module.show.activity.ForbidViewPager;

import java.io.File;

/**
 * "Touch to talk" page of the room's voice pager: recording runs while the button is held, the
 * pager cannot be swiped meanwhile. Letting go sends the recording to the listener (its media id
 * and file); a hold shorter than a second or a cancelled touch records nothing.
 */
public class ShowChatPage extends LinearLayout {
    private static final long MIN_RECORD_MS = 1000L;

    private final ShowStateListener listener;
    private final ForbidViewPager pager;
    private final TextView button;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public ShowChatPage(Context context, ShowStateListener listener, ForbidViewPager pager) {
        super(context);
        this.listener = listener;
        this.pager = pager;
        setGravity(Gravity.CENTER);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText("按住说话");
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Returning true for every action, ACTION_DOWN included, keeps the following MOVE, UP and
        // CANCEL events coming to this listener.
        button.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        start();
                        return true;
                    case MotionEvent.ACTION_UP:
                        finish(false);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        finish(true);
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    private void start() {
        // Locked so that a sideways drag while holding is not turned into a page swipe.
        pager.setScrollLocked(true);
        listener.onRecordStart();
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
        } catch (Exception e) {
            e.printStackTrace();
            // When setup fails, release drops the recorder, so finish later finds none and reports
            // a cancel.
            release();
        }
    }

    private void finish(boolean cancelled) {
        pager.setScrollLocked(false);
        // Read before release nulls recorder; it tells whether start got a recorder going.
        boolean recorded = recorder != null;
        release();
        // A hold from 0 to 800 ms is under MIN_RECORD_MS, so the file is deleted and
        // onRecordCancel is sent.
        if (cancelled || !recorded || System.currentTimeMillis() - startTime < MIN_RECORD_MS) {
            if (file != null) {
                file.delete();
            }
            listener.onRecordCancel();
            return;
        }
        String name = file.getName();
        // The id is the name without ".amr": "show_voice_12345.amr" gives "show_voice_12345".
        listener.onVoiceRecorded(name.substring(0, name.lastIndexOf('.')), file.getAbsolutePath());
    }

    private void release() {
        if (recorder != null) {
            try {
                // stop throws when too little was recorded; catching it lets the release and the
                // null reset still run.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }
}
