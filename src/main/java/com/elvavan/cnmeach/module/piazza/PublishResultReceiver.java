package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/** The post of the game result is answered: the result view leaves upwards and the screen closes. */
class PublishResultReceiver extends BroadcastReceiver {
    final GameGIfRunActivity activity;

    PublishResultReceiver(GameGIfRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Events.ACTION_PLAZA_PUBLISH.equals(intent.getAction())) {
            if (activity.runGifView != null) {
                activity.runDownAnimation(activity.runGifView);
            } else {
                activity.finish();
            }
        }
    }
}
