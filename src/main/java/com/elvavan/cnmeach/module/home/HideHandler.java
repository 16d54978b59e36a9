package com.elvavan.cnmeach.module.home;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 hides the plaza tip picture (shown to new users on the plaza tab) and frees its
 * bitmap; it is dropped when the screen stops.
 */
class HideHandler extends Handler {
    final MainActivity activity;

    HideHandler(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            new PlazaTipClickListener(activity).onClick(activity.plazaTipImage);
        }
    }
}
