/*
 * Cancel button for the marriage editor: sets changed to false, then finishes the activity.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class MarriageCancelListener implements View.OnClickListener {
	final EditMarriageActivity activity;

	MarriageCancelListener(EditMarriageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.changed = false;
		activity.finish();
	}
}
