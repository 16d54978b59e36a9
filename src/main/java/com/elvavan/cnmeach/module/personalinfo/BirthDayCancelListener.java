/*
 * Cancel button for the birthday editor: sets the activity's changed flag to false before calling
 * finish(), so the flag already holds the outcome when the activity finishes.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class BirthDayCancelListener implements View.OnClickListener {
    final EditBirthDayActivity activity;

    BirthDayCancelListener(EditBirthDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.changed = false;
		activity.finish();
    }
}
