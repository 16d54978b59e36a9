package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/** The title bar's right button saves the edited bar in edit mode, else creates the new one. */
class RightButtonListener implements View.OnClickListener {
	final CreateLiaobaActivity activity;

	RightButtonListener(CreateLiaobaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isModify) {
			activity.saveAndReturn();
		} else {
			activity.submitCreate();
		}
	}
}
