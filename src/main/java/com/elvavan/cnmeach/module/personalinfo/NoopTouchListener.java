/*
 * Touch listener that returns false for every event, so it never consumes a touch and the view's
 * own touch handling still runs.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
    final NewFriendInfo activity;
    NoopTouchListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
