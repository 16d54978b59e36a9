package com.elvavan.cnmeach.notused;

import com.elvavan.cnmeach.common.util.UmengUtils;

/** Runs once the tip is on screen: counts the showing of the plaza tip. */
class PlazaTipsRunnable implements Runnable {
    private final PlazaTipsActivity activity;

    PlazaTipsRunnable(PlazaTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            UmengUtils.onEvent(activity, "SHOW_PLAZA_TIPS", null, null);
        }
    }
}
