/*
 * Hides InputActivity2's loading progress on every broadcast, then passes apprentice-beg results
 * to handleApprenticeResult.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

class InputActivity2ApprenticeReceiver extends BroadcastReceiver {
    final InputActivity2 activity;

    InputActivity2ApprenticeReceiver(InputActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs before the null check, so even an empty broadcast clears the progress.
        activity.dismissLoadingProgress();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action
                .equals(Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT)) {
            activity.handleApprenticeResult(intent);
        }
    }

}
