package com.elvavan.cnmeach.module.home;

/** Opens the plaza tab and marks it selected in the bottom bar. */
class ShowPlazaRunnable implements Runnable {
    final MainActivity activity;

    ShowPlazaRunnable(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.switchTab(MainActivity.TAB_PLAZA, false);
        for (int i = 0; i < activity.bottomItems.size(); i++) {
            activity.bottomItems.get(i).setItemSelected(i == MainActivity.TAB_PLAZA, i);
        }
    }
}
