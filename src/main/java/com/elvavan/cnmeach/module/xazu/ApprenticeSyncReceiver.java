/*
 * Forwards three broadcasts to MyApprenticesActivity, each whole Intent going to its own handler.
 * The apprentice list goes to handleApprenticeListResult, a dismissal result to handleFireResult
 * and a graduation result to handleGraduateResult. Other actions are ignored, and no extras are
 * read here.
 */
package com.elvavan.cnmeach.module.xazu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/** A page of the list, a dismissal or a graduation: handed to the list screen's handler. */
class ApprenticeSyncReceiver extends BroadcastReceiver {
    final MyApprenticesActivity activity;

    ApprenticeSyncReceiver(MyApprenticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_GET_MY_APPRENTICE_LIST.equals(action)) {
            activity.handleApprenticeListResult(intent);
        } else if (Events.NOTIFY_UI_FIRE_APPRENTICE_RESULT.equals(action)) {
            activity.handleFireResult(intent);
        } else if (Events.NOTIFY_UI_APPRENTICE_TO_GRADUATE_RESULT.equals(action)) {
            activity.handleGraduateResult(intent);
        }
    }
}
