package com.elvavan.cnmeach.module.home;

/** One step of opening the plaza tab; advancePlazaTab posts the next until the plaza shows. */
class PlazaTabRunnable implements Runnable {
    final MainActivity activity;

    PlazaTabRunnable(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        activity.advancePlazaTab();
    }
}
