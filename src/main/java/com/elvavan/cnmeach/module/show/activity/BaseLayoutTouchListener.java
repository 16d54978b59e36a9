package com.elvavan.cnmeach.module.show.activity;

import android.view.MotionEvent;
import android.view.View;

import com.elvavan.cnmeach.common.util.input.keyboard.KeyboardUtil;

/**
 * A touch on the room's background closes the keyboard and the media and emoji panels; the touch
 * itself goes on to the views below.
 */
class BaseLayoutTouchListener implements View.OnTouchListener {
    final TalreraShowTimeActivity activity;

    BaseLayoutTouchListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyboard(activity);
            activity.hideMediaPanel();
        }
        return false;
    }
}
