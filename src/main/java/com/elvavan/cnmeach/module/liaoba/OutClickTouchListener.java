package com.elvavan.cnmeach.module.liaoba;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the input hides the keyboard; the touch goes on to the view.
 */
class OutClickTouchListener implements View.OnTouchListener {
    final ChatBarActivity activity;

    OutClickTouchListener(ChatBarActivity activity) {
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
