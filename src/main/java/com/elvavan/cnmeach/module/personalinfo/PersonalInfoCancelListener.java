/*
 * Cancel button for the personal-info editor: sets changed to false before finishing the activity.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class PersonalInfoCancelListener implements View.OnClickListener {
	final EditPersonalInfoActivity activity;

	PersonalInfoCancelListener(EditPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.changed = false;
		activity.finish();
	}
}
