package com.elvavan.cnmeach.module.home;

/** One step of the plaza's day/night switch while the plaza tab is held. */
class PlazaProgressRunnable implements Runnable {
    final MainActivity activity;

    PlazaProgressRunnable(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        activity.onPlazaLongPressProgress();
    }
}
