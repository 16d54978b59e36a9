package com.elvavan.cnmeach.module.liaoba;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the message list hides the keyboard; the touch goes on to the list.
 */
class ChatTouchListener implements View.OnTouchListener {
    final ChatBarActivity activity;

    ChatTouchListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.closeInputPanel();
        }
        return false;
    }
}
