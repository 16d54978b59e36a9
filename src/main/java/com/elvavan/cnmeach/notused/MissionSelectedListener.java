/*
 * Keeps the mission screen in step with the gallery's selection. The new position is stored as the
 * activity's current index, and then the indicator dot and the mission text are redrawn for that
 * position.
 */
package com.elvavan.cnmeach.notused;

import android.view.View;
import android.widget.AdapterView;

/** The gallery's selected mission: its dot lights and its title and text are shown. */
class MissionSelectedListener implements AdapterView.OnItemSelectedListener {
    private final NewRewardMissionActivity activity;

    MissionSelectedListener(NewRewardMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.currentIndex = position;
        NewRewardMissionActivity.callUpdateIndicator(activity, position);
        NewRewardMissionActivity.callShowMission(activity, position);
    }

    /**
     * Nothing is cleared when the selection is lost, so the last index and mission stay on screen.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
