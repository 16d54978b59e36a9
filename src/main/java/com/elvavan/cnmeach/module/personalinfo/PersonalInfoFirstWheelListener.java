/*
 * Handles moves of the first (hundreds) wheel in the height/weight editor. It stores the chosen
 * hundreds value, rebuilds or locks the tens and ones wheels to match, and recomputes the shown
 * value. The second and third wheel listeners build the value from the same shared
 * selectedHundred, selectedTen and selectedOne fields.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.BrithdayArrayWheelAdapter;
import com.elvavan.cnmeach.common.util.callback.ValueChangeCallback;
import com.elvavan.cnmeach.common.view.WheelView;

import java.util.ArrayList;

class PersonalInfoFirstWheelListener implements ValueChangeCallback {
	final EditPersonalInfoActivity activity;

	PersonalInfoFirstWheelListener(EditPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
		activity.selectedHundred = activity.hundredValues[newValue];
		// Choosing the secret entry snaps the tens and ones wheels to index 0 and makes them
		// unscrollable. The other two listeners skip updates while it is chosen.
		if (activity.selectedHundred.equals(activity.getString(R.string.string_secret))) {
			activity.tenWheel.setCurrentItem(0);
			activity.oneWheel.setCurrentItem(0);
			activity.tenIndex = 0;
			activity.oneIndex = 0;
			activity.selectedTen = activity.tenValues.get(activity.tenIndex);
			activity.selectedOne = activity.oneValues[activity.oneIndex];
			activity.tenWheel.setScrollable(false);
			activity.oneWheel.setScrollable(false);
		} else {
			activity.tenWheel.setScrollable(true);
			activity.oneWheel.setScrollable(true);
			// Only the tens list is rebuilt; selectedOne keeps its earlier value.
			ArrayList<String> tenValuesArrayList = new ArrayList<String>();
			if (activity.type.equals("height")) {
				// Height tens: hundreds "1" gives 4 to 9 (six entries), and "2" gives 0 to 2.
				if (activity.selectedHundred.equals("1")) {
					for (int i = 0; i < 6; i++) {
						tenValuesArrayList.add(String.valueOf(i + 4));
					}
				} else if (activity.selectedHundred.equals("2")) {
					for (int i = 0; i < 3; i++) {
						tenValuesArrayList.add(String.valueOf(i));
					}
				}
				activity.tenWheel.setAdapter(new BrithdayArrayWheelAdapter<String>(
						activity.toArray(tenValuesArrayList)));
				activity.tenValues.clear();
				activity.tenValues.addAll(tenValuesArrayList);
				// The tens wheel starts in the middle of its list. Six entries give index 3 ("7"
				// for height 1xx); three entries give index 1.
				activity.tenIndex = activity.tenValues.size() / 2;
				activity.tenWheel.setCurrentItem(activity.tenIndex);
				activity.selectedTen = activity.tenValues.get(activity.tenIndex);
			} else if (activity.type.equals("weight")) {
				// Weight tens: hundreds "0" gives 4 to 9, and "1" gives 0 to 5.
				if (activity.selectedHundred.equals("0")) {
					for (int i = 0; i < 6; i++) {
						tenValuesArrayList.add(String.valueOf(i + 4));
					}
				} else if (activity.selectedHundred.equals("1")) {
					for (int i = 0; i < 6; i++) {
						tenValuesArrayList.add(String.valueOf(i));
					}
				}
				activity.tenWheel.setAdapter(new BrithdayArrayWheelAdapter<String>(
						activity.toArray(tenValuesArrayList)));
				activity.tenValues.clear();
				activity.tenValues.addAll(tenValuesArrayList);
				activity.tenIndex = activity.tenValues.size() / 2;
				activity.tenWheel.setCurrentItem(activity.tenIndex);
				activity.selectedTen = activity.tenValues.get(activity.tenIndex);
			}
		}
		// The value is string concatenation, e.g. "1"+"7"+"5" = "175". Weight with hundreds "0"
		// drops that digit, so tens "6" and ones "5" give "65".
		if(activity.selectedHundred
				.equals(activity.getString(R.string.string_secret))){
			activity.value = activity.getString(R.string.string_secret);
		}else if(activity.type.equals("weight") && activity.selectedHundred.equals("0")){
			activity.value = activity.selectedTen + activity.selectedOne;
		}else{
			activity.value = activity.selectedHundred + activity.selectedTen
					+ activity.selectedOne;
		}
		
		activity.valueText.setText(activity.value);
	}
}
