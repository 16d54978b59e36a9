package com.elvavan.cnmeach.module.show.activity;

/** Posted by onResume: plays what was queued while the screen was paused. */
class ResumeEffectRunnable implements Runnable {
    final TalreraShowTimeActivity activity;

    ResumeEffectRunnable(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playNextEffect();
    }
}
