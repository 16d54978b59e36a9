package com.elvavan.cnmeach.module.show.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the block area above the input bar does what a click on it does in onClick: the
 * input bar goes back to its resting state and the panels close.
 */
class BlockTouchListener implements View.OnTouchListener {
    final TalreraShowTimeActivity activity;

    BlockTouchListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.onClick(v);
        }
        return false;
    }
}
