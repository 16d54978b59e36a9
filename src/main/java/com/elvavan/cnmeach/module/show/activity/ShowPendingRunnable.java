package com.elvavan.cnmeach.module.show.activity;

/**
 * The screen's pending step: looks at the effect queues again. releaseResources drops the
 * reference so nothing runs it after the screen is gone.
 */
class ShowPendingRunnable implements Runnable {
    final TalreraShowTimeActivity activity;

    ShowPendingRunnable(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TalreraShowTimeActivity.isActive) {
            activity.playNextEffect();
        }
    }
}
