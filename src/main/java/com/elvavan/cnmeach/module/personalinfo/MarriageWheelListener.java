/*
 * Maps the marriage wheel's new index into marriageOptions, stores it as selectedStatus and shows
 * it in statusText. newValue must be a valid index into that array.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.util.callback.ValueChangeCallback;
import com.elvavan.cnmeach.common.view.WheelView;

class MarriageWheelListener implements ValueChangeCallback {
	final EditMarriageActivity activity;

	MarriageWheelListener(EditMarriageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
		activity.selectedStatus = activity.marriageOptions[newValue];
		activity.statusText.setText(activity.selectedStatus);
	}
}
