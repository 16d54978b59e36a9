package com.elvavan.cnmeach.module.show.activity;

import java.util.TimerTask;

import com.elvavan.cnmeach.common.util.input.keyboard.KeyboardUtil;

/** Opens the keyboard on the UI thread once setChatTarget has focused the text input. */
class ShowKeyboardTask extends TimerTask {
    final TalreraShowTimeActivity activity;

    ShowKeyboardTask(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(activity);
            }
        });
    }
}
