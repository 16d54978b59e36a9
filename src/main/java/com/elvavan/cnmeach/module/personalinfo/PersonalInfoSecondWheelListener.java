/*
 * Handles tens-wheel moves in the height/weight editor. It stores the chosen tens value and
 * rebuilds the shown value from the shared hundreds, tens and ones selections.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.callback.ValueChangeCallback;
import com.elvavan.cnmeach.common.view.WheelView;

class PersonalInfoSecondWheelListener implements ValueChangeCallback {
	final EditPersonalInfoActivity activity;

	PersonalInfoSecondWheelListener(EditPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
		// Ignored while the hundreds wheel is on the secret entry, since the value then stays the
		// secret string.
		if(!(activity.selectedHundred
				.equals(activity.getString(R.string.string_secret)))){
			activity.selectedTen = activity.tenValues.get(newValue);
			// Weight with hundreds "0" leaves that digit out: tens "6" and ones "5" give "65".
			if(activity.type.equals("weight") && activity.selectedHundred.equals("0")){
				activity.value = activity.selectedTen + activity.selectedOne;
			}else{
				activity.value = activity.selectedHundred + activity.selectedTen
					+ activity.selectedOne;
			}
			activity.valueText.setText(activity.value);
		}
		
	}
}
