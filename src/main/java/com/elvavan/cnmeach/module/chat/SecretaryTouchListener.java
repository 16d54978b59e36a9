/*
 * Reacts only to the down event of a gesture, releasing input resources and then posting the hide
 * request through the activity's handler.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.MotionEvent;
import android.view.View;

/** Touching outside the input closes the add panel and the keyboard. */
class SecretaryTouchListener implements View.OnTouchListener {
    final SecretaryActivity activity;

    SecretaryTouchListener(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.releaseResources();
            activity.handler.sendEmptyMessage(SecretaryActivity.CHANGE_UI_HIDE_LAYOUT);
        }
        // Returning false leaves the touch unconsumed, so the touched view still scrolls and
        // handles its own clicks.
        return false;
    }
}
