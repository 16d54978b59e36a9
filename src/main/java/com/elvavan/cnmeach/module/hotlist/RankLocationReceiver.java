package com.elvavan.cnmeach.module.hotlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;

/**
 * NOTIFY_UI_LOCATION_ALL brings every area ("list", names) for the list. NOTIFY_UI_SET_RANK_LOCATION
 * answers the set: code 0 hands the new area ("area") back to the rank screen; any other code
 * shows its description ("desc") and stays.
 */
class RankLocationReceiver extends BroadcastReceiver {
    final RankLocationActivity activity;

    RankLocationReceiver(RankLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_LOCATION_ALL.equals(action)) {
            ArrayList<String> list = (ArrayList<String>) intent.getSerializableExtra("list");
            activity.cityList.clear();
            if (list != null) {
                activity.cityList.addAll(list);
            }
            activity.cityAdapter.notifyDataSetChanged();
        } else if (Events.NOTIFY_UI_SET_RANK_LOCATION.equals(action)) {
            activity.dismissLoadingProgress();
            if (intent.getIntExtra("code", 0) == 0) {
                activity.returnWeekAreaResult(intent.getStringExtra("area"));
            } else {
                String desc = intent.getStringExtra("desc");
                if (desc != null && desc.length() > 0) {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
