package com.elvavan.cnmeach.module.home;

import android.view.View;

/**
 * A long press on the plaza tab starts the progress that switches the plaza between day and
 * night (PlazaProgressRunnable steps it until it is full).
 */
class PlazaLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    PlazaLongClickListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.handler.removeCallbacks(activity.plazaProgressRunnable);
        activity.handler.post(activity.plazaProgressRunnable);
        return true;
    }
}
