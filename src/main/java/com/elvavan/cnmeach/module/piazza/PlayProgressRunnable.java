package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/**
 * While the recording plays, lights the three rings around the record button one after another, every
 * half second. cancelTimers stops it.
 */
class PlayProgressRunnable implements Runnable {
    final NewPlazaAudioRecordActivity activity;

    PlayProgressRunnable(NewPlazaAudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int step = activity.counter++ % 4;
        if (activity.ringImage1 != null) {
            activity.ringImage1.setVisibility(step >= 1 ? View.VISIBLE : View.INVISIBLE);
            activity.ringImage2.setVisibility(step >= 2 ? View.VISIBLE : View.INVISIBLE);
            activity.ringImage3.setVisibility(step >= 3 ? View.VISIBLE : View.INVISIBLE);
        }
        activity.handler.postDelayed(this, 500);
    }
}
