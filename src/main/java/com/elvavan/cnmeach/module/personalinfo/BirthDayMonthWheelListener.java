/*
 * Reacts to a month-wheel move. It refreshes the day wheel, stores the chosen month from
 * monthValues, then recomputes and shows the constellation from the saved year, month and day.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.util.ConstellationUtil;
import com.elvavan.cnmeach.common.view.wheel.widget.WheelChangeListener;
import com.elvavan.cnmeach.common.view.wheel.widget.WheelView;

class BirthDayMonthWheelListener implements WheelChangeListener {
    final EditBirthDayActivity activity;

    BirthDayMonthWheelListener(EditBirthDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
    	// updateDayWheel receives the wheel views rather than the stored selections, so it runs
    	// before selectedMonth is updated.
    	activity.updateDayWheel(activity.yearWheel, activity.monthWheel, activity.dayWheel);
		activity.selectedMonth = activity.monthValues[newValue];
		// selectedDay is the previously stored value; it is not re-read from the day wheel here.
		activity.constellation = ConstellationUtil.calculateConstellation(activity.selectedYear + "-" + activity.selectedMonth + "-" + activity.selectedDay);
    	activity.constellationText.setText(activity.constellation);
    }
}
