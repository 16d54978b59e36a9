/*
 * Handles ones-wheel moves in the height/weight editor. It stores the chosen ones digit from
 * oneValues and rebuilds the shown value.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.callback.ValueChangeCallback;
import com.elvavan.cnmeach.common.view.WheelView;

class PersonalInfoThirdWheelListener implements ValueChangeCallback {
	final EditPersonalInfoActivity activity;

	PersonalInfoThirdWheelListener(EditPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
		// Skipped while the hundreds selection is the secret entry.
		if(!activity.selectedHundred
				.equals(activity.getString(R.string.string_secret))){
			activity.selectedOne = activity.oneValues[newValue];
			if(activity.type.equals("weight") && activity.selectedHundred.equals("0")){
				activity.value = activity.selectedTen + activity.selectedOne;
			}else{
				// Otherwise all three digits are joined as strings, e.g. "1"+"8"+"2" gives "182".
				activity.value = activity.selectedHundred + activity.selectedTen
					+ activity.selectedOne;
			}
			activity.valueText.setText(activity.value);
		}
	}
}
