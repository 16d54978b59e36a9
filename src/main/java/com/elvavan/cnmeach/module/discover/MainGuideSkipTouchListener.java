/*
 * Consumes every touch by returning true, so no further handling of the event runs; the held
 * activity is never used.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.MotionEvent;
import android.view.View;

class MainGuideSkipTouchListener implements View.OnTouchListener {
    final MainGuideActivity activity;

    MainGuideSkipTouchListener(MainGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
