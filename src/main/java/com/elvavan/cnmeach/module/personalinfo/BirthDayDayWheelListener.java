/*
 * Reacts to a day-wheel move. It re-checks the day wheel against the year and month wheels, stores
 * the chosen day from dayValues, and recomputes the constellation label.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.util.ConstellationUtil;
import com.elvavan.cnmeach.common.view.wheel.widget.WheelChangeListener;
import com.elvavan.cnmeach.common.view.wheel.widget.WheelView;

class BirthDayDayWheelListener implements WheelChangeListener {
    final EditBirthDayActivity activity;

    BirthDayDayWheelListener(EditBirthDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
    	activity.updateDayWheel(activity.yearWheel, activity.monthWheel, activity.dayWheel);
		activity.selectedDay = activity.dayValues[newValue];
		// The date is the stored year, month and day joined by hyphens, e.g. "1990-3-21". It uses
		// the activity's saved selections, not the wheels.
		activity.constellation = ConstellationUtil.calculateConstellation(activity.selectedYear + "-" + activity.selectedMonth + "-" + activity.selectedDay);
    	activity.constellationText.setText(activity.constellation);
    }
}
