/*
 * Reacts to a year-wheel move. It refreshes the day wheel, stores the chosen year and may update
 * the age label.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.view.wheel.widget.WheelChangeListener;
import com.elvavan.cnmeach.common.view.wheel.widget.WheelView;

class BirthDayYearWheelListener implements WheelChangeListener {
    final EditBirthDayActivity activity;

    BirthDayYearWheelListener(EditBirthDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
    	activity.updateDayWheel(activity.yearWheel, activity.monthWheel, activity.dayWheel);
		activity.selectedYear = activity.yearValues[newValue];
		int birthday = Integer.parseInt(activity.birthdayText);
		int age = Integer.parseInt(activity.selectedYear);
		// Both strings must parse as integers, or parseInt throws NumberFormatException. For
		// example, with birthdayText "2024" and year "1990", 1990 - 2024 ≤ 0, so ageText shows 34.
		// A larger year leaves ageText unchanged.
		if((age - birthday) <= 0){
			activity.ageText.setText((birthday - age) + "");
		}
    }
}
