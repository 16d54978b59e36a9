package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/** The title bar's left button leaves the create screen without creating anything. */
class LeftButtonListener implements View.OnClickListener {
	final CreateLiaobaActivity activity;

	LeftButtonListener(CreateLiaobaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
