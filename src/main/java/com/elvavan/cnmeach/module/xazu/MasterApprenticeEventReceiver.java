/*
 * Routes master/apprentice result broadcasts to the details screen. Any action first hides the
 * loading indicator. Then one of five result actions picks the matching handler on the activity,
 * which reads its data from the intent. An action outside those five only hides the indicator.
 */
package com.elvavan.cnmeach.module.xazu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/** Hands each master/apprentice result to the details screen's handler for it. */
class MasterApprenticeEventReceiver extends BroadcastReceiver {
    final MasterAndApprenticeDetailsActivity activity;

    MasterApprenticeEventReceiver(MasterAndApprenticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // With no action there is nothing to route, and the loading indicator stays up.
        if (action == null) {
            return;
        }
        // This runs before the action is matched, so even an unrecognised action hides the
        // indicator.
        activity.dismissLoadingProgress();
        if (action.equals(Events.NOTIFY_UI_GET_MY_MASTER_INFORMATION)) {
            activity.onMasterInfoResult(intent);
        } else if (action.equals(Events.NOTIFY_UI_GET_MY_APPRENTICE_INFORMATION)) {
            activity.onApprenticeInfoResult(intent);
        } else if (action.equals(Events.NOTIFY_UI_APPRENTICE_TO_GRADUATE_RESULT)) {
            activity.onGraduateResult(intent);
        } else if (action.equals(Events.NOTIFY_UI_FIRE_APPRENTICE_RESULT)) {
            activity.onFireApprenticeResult(intent);
        } else if (action.equals(Events.NOTIFY_UI_FIRE_MASTER_RESULT)) {
            activity.onFireMasterResult(intent);
        }
    }
}
