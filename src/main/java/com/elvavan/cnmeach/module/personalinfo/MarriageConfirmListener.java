/*
 * Confirm button for the marriage editor: sets changed to true, then finishes the activity.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class MarriageConfirmListener implements View.OnClickListener {
	final EditMarriageActivity activity;

	MarriageConfirmListener(EditMarriageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.changed = true;
		activity.finish();
	}
}
