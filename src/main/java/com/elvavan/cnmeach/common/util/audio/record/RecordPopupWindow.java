/*
 * Builds a bottom PopupWindow in code with an elapsed-seconds label, a hold-to-record button and a
 * cancel button. Pressing the button starts a NewALAudioRecorderTask that writes a timestamped
 * .aac file, and releasing it stops the task. The recorder callbacks then update the label,
 * dismiss the panel and report the result to the RecordFinishListener. The task field holds the
 * active recording and is cleared on finish, error or cancel.
 */
package com.elvavan.cnmeach.common.util.audio.record;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;

import java.io.File;

/**
 * 底部弹出的录音面板: 按住按钮录音, 松开结束(或到最长时长自动结束); 取消键放弃.
 */
public class RecordPopupWindow implements AudioRecorderListener {

    private final Activity activity;
    private final RecordFinishListener listener;
    /**
     * The default limit is 60 s. It goes to the task in milliseconds and to the listener in whole
     * seconds, so 60000 becomes 60.
     */
    private long maxDurationMs = 60 * 1000;
    /**
     * Read only when the popup is first built, so a change after the first show does not reach the
     * existing popup.
     */
    private boolean cancelable = true;
    private PopupWindow popup;
    private TextView timeText;
    private NewALAudioRecorderTask task;
    private int seconds;

    public RecordPopupWindow(Activity activity, RecordFinishListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Applies to recordings started after the call, since each startRecord reads the current
     * value.
     */
    public void setMaxDuration(long ms) {
        this.maxDurationMs = ms;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(View parent) {
        // Built lazily once and reused on later shows.
        if (popup == null) {
            popup = build();
        }
        // Showing needs the parent's window token, so the call is skipped for a detached parent.
        if (parent != null && parent.getWindowToken() != null) {
            popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    private PopupWindow build() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        timeText = new TextView(activity);
        timeText.setGravity(Gravity.CENTER);
        timeText.setText("0\"");
        Button record = new Button(activity);
        record.setText("按住录音");
        record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // ACTION_CANCEL is treated like a release, so a gesture taken over elsewhere
                    // still ends the recording.
                    if (task != null) {
                        task.stop();
                    }
                }
                // Consuming every event keeps the button receiving the later UP or CANCEL of the
                // same gesture.
                return true;
            }
        });
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (task != null) {
                    task.release();
                    task = null;
                }
                // The panel is dismissed before the listener hears of the cancel.
                popup.dismiss();
                listener.onRecordCancel();
            }
        });
        root.addView(timeText);
        root.addView(record);
        root.addView(cancel);
        PopupWindow pw = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(cancelable);
        return pw;
    }

    private void startRecord() {
        seconds = 0;
        // Falls back to the app's cache directory when AUDIO_PATH is null.
        File dir = new File(App.AUDIO_PATH == null ? activity.getCacheDir().getAbsolutePath() : App.AUDIO_PATH);
        task = new NewALAudioRecorderTask(activity, maxDurationMs, dir.getAbsolutePath(),
                "record_" + System.currentTimeMillis() + ".aac");
        task.start(this);
    }

    @Override
    public void onRecordTimeChanged(int s) {
        seconds = s;
        timeText.setText(s + "\"");
    }

    @Override
    public void onRecordFinished() {
        popup.dismiss();
        if (task != null) {
            // maxTime is the configured limit, not a measured value, and userTime is the last
            // value received by onRecordTimeChanged.
            listener.onRecordFinish((int) (maxDurationMs / 1000), seconds, task.getOutPutPath());
        }
        task = null;
    }

    @Override
    public void onRecordError(ALAudioRecorder.ALAudioRecordErroCode code) {
        task = null;
        // The error code's enum ordinal is sent as the int id.
        listener.onRecordFailed(code.ordinal());
    }
}
