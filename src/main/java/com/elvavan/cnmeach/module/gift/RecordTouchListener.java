package com.elvavan.cnmeach.module.gift;

import android.view.MotionEvent;
import android.view.View;

import com.elvavan.cnmeach.App;

/**
 * Hold the record button to record the gift's voice: pressing starts a recording into the
 * audio folder and shows the recording popup; letting go ends it (the task then reports
 * onRecordCompleted, which hides the popup and offers playback).
 */
class RecordTouchListener implements View.OnTouchListener {
    private final EditGiftAcitivty activity;

    RecordTouchListener(EditGiftAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.startRecording(App.AUDIO_PATH + System.currentTimeMillis() + ".amr");
                activity.showRecordPopup();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activity.recorderTask != null) {
                    activity.recorderTask.stop();
                }
                if (activity.popupWindow != null) {
                    activity.popupWindow.dismiss();
                }
                return true;
            default:
                return false;
        }
    }
}
