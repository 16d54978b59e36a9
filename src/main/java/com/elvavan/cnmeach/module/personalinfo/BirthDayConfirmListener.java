/*
 * Confirm button for the birthday editor: sets changed to true before calling finish(), so the
 * activity finishes with the edit marked as accepted.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class BirthDayConfirmListener implements View.OnClickListener {
    final EditBirthDayActivity activity;

    BirthDayConfirmListener(EditBirthDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.changed = true;
		activity.finish();
    }
}
