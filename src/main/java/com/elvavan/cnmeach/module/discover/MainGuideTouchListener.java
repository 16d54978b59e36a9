/*
 * Returns true for every touch, consuming it without reading the event or using the activity.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.MotionEvent;
import android.view.View;

class MainGuideTouchListener implements View.OnTouchListener {
    final MainGuideActivity activity;


    MainGuideTouchListener(MainGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return true;
    }

}
