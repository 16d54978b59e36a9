package com.elvavan.cnmeach.module.piazza;

import android.view.MotionEvent;
import android.view.View;

/** While a finger is on the hot pages, the list around them does not take the swipe. */
class PlazaPagerTouchListener implements View.OnTouchListener {
    final PlazaFragment fragment;

    PlazaPagerTouchListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            int action = event.getAction();
            v.getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
