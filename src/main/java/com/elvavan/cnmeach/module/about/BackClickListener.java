package com.elvavan.cnmeach.module.about;

import android.view.View;

/** Title bar back button of AboutActivity: leaves the screen. */
class BackClickListener implements View.OnClickListener {
	private final AboutActivity activity;

	BackClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
