/*
 * Confirm button for the personal-info editor: sets changed to true before finishing the activity.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class PersonalInfoConfirmListener implements View.OnClickListener {
	final EditPersonalInfoActivity activity;

	PersonalInfoConfirmListener(EditPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.changed = true;
		activity.finish();
	}
}
