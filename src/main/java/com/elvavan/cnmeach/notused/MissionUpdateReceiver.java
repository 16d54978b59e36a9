/*
 * Reloads the mission list when a refresh-mission broadcast arrives and does nothing for any other
 * action.
 */
package com.elvavan.cnmeach.notused;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.constants.IntentActions;

/** A mission changed elsewhere (IntentActions.ACTION_REFRESH_MISSION): the list is asked for again. */
class MissionUpdateReceiver extends BroadcastReceiver {
    private final NewRewardMissionActivity activity;

    MissionUpdateReceiver(NewRewardMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked again here, so a receiver filter that also matches other actions
        // triggers no extra loads.
        if (IntentActions.ACTION_REFRESH_MISSION.equals(intent.getAction())) {
            activity.loadData();
        }
    }
}
