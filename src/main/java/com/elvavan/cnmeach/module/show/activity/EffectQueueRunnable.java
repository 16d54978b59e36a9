package com.elvavan.cnmeach.module.show.activity;

/** One pass over the effect queues, posted a second after each enqueue and each finished effect. */
class EffectQueueRunnable implements Runnable {
    final TalreraShowTimeActivity activity;

    EffectQueueRunnable(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playNextEffect();
    }
}
