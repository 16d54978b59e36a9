package com.elvavan.cnmeach.module.home;

/** After the "me" tab is shown again, its red dot and the task notice are brought up to date. */
class GengDuoBadgeRunnable implements Runnable {
    final MainActivity activity;

    GengDuoBadgeRunnable(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.isShowMeNotice();
        activity.loadTaskNoticeState();
    }
}
