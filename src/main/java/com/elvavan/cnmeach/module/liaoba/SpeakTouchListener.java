package com.elvavan.cnmeach.module.liaoba;

import android.view.MotionEvent;
import android.view.View;

import com.elvavan.cnmeach.App;

import java.io.File;

/**
 * The hold-to-talk button: pressing pauses the bar's music, shows the record overlay and starts
 * recording into the audio folder; sliding up off the button marks the recording cancelled;
 * letting go stops it, and the recorder's finish (VoiceFileListener) sends it to the bar.
 */
class SpeakTouchListener implements View.OnTouchListener {
    final ChatBarActivity activity;

    SpeakTouchListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.recordCanceled = false;
                activity.pauseBgm();
                activity.showRecordPopup();
                activity.startVoiceTimer(new File(App.AUDIO_PATH, System.currentTimeMillis() + ".aac").getAbsolutePath());
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean outside = event.getY() < 0;
                if (outside != activity.recordCanceled) {
                    activity.recordCanceled = outside;
                    activity.recordLayout1.setVisibility(outside ? View.GONE : View.VISIBLE);
                    activity.recordLayout2.setVisibility(outside ? View.VISIBLE : View.GONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    activity.recordCanceled = true;
                }
                activity.stopVoiceFile();
                if (activity.isRecordPopupShowing()) {
                    activity.recordPopup.dismiss();
                }
                activity.resumeMusicIfAllowed();
                return true;
            default:
                return false;
        }
    }
}
