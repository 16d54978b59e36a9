/*
 * Keeps SettingSilentPeriod.endTimeValue in step with the end-time wheel by storing the hours
 * label at each new wheel index, which the confirm listener later saves.
 */
package com.elvavan.cnmeach.module.setting;

import com.elvavan.cnmeach.common.util.callback.ValueChangeCallback;
import com.elvavan.cnmeach.common.view.WheelView;

class SilentPeriodEndWheelListener implements ValueChangeCallback {
	private final SettingSilentPeriod period;

	SilentPeriodEndWheelListener(SettingSilentPeriod period) {
		this.period = period;
	}

	@Override
	public void onValueChanged(WheelView wheelView, int oldValue, int newValue) {
		period.endTimeValue = period.hours[newValue];
	}
}
