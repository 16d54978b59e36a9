package com.elvavan.cnmeach.module.gift;

import android.os.Handler;
import android.os.Message;

/**
 * Recording updates for the popup: what 0 carries the volume (0..100) in arg1, shown on the
 * recording beat.
 */
class UiMessageHandler extends Handler {
    private final EditGiftAcitivty activity;

    UiMessageHandler(EditGiftAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && activity.recordingBeat != null) {
            activity.recordingBeat.setProgress(msg.arg1);
        }
    }
}
