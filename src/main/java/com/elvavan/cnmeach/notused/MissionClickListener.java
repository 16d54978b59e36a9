package com.elvavan.cnmeach.notused;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.MissionInfo;

/** A tapped mission of the gallery is opened as a bounty (not normal) mission. */
class MissionClickListener implements AdapterView.OnItemClickListener {
    private final NewRewardMissionActivity activity;

    MissionClickListener(NewRewardMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < activity.missions.size()) {
            NewRewardMissionActivity.callOpenMission(activity, (MissionInfo) activity.missions.get(position), false, position);
        }
    }
}
