package com.elvavan.cnmeach.module.xazu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * The full status reply redraws the whole screen; a new apprentice request or a graduation
 * allowed by the master only refreshes the status part. Other actions are ignored.
 */
class StatusReceiver extends BroadcastReceiver {
    final MasterAndApprenticeActivity activity;

    StatusReceiver(MasterAndApprenticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_GET_MASTER_AND_APPRENTICE_STATUS.equals(action)) {
            activity.handleStatus(intent);
        } else if (Events.NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED.equals(action)
                || Events.NOTIFY_UI_MASTER_ALLOW_APPRENTICE_TO_GRADUATE.equals(action)) {
            activity.refreshStatus(intent);
        } else {
            activity.onIntentIgnored(intent);
        }
    }
}
