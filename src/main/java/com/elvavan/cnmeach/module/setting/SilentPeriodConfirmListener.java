/*
 * Confirm button of the silent-period dialog: it fills in a default for unset times, stores the
 * pair in static fields and in App.sysSettings, saves the settings, shows "start-end" in muteText
 * and closes the dialog.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.DialogInterface;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.account.AccountManager;

class SilentPeriodConfirmListener implements DialogInterface.OnClickListener {
	private final SettingSilentPeriod period;
	private final AlertDialogUtil util;

	SilentPeriodConfirmListener(SettingSilentPeriod period,
			AlertDialogUtil util) {
		this.period = period;
		this.util = util;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// When either value is null, both are reset to the middle entry of hours; with 24 entries,
		// for example, both become hours[12].
		if (period.startTimeValue == null || period.endTimeValue == null) {
			period.startTimeValue = period.hours[period.hours.length / 2];
			period.endTimeValue = period.hours[period.hours.length / 2];
		} else if (period.startTimeValue.equals("") && period.endTimeValue.equals("")) {
			period.startTimeValue = period.hours[period.hours.length / 2];
			period.endTimeValue = period.hours[period.hours.length / 2];
		}
		
		SettingSilentPeriod.savedStartTime = period.startTimeValue;
		SettingSilentPeriod.savedEndTime = period.endTimeValue;

		App.sysSettings.setStartTime(SettingSilentPeriod.savedStartTime);
		App.sysSettings.setEndTime(SettingSilentPeriod.savedEndTime);
		// The save comes after both setters, so one save carries both times.
		AccountManager.saveSystemSettings(App.sysSettings);

		period.muteText.setText(SettingSilentPeriod.savedStartTime + "-"
				+ SettingSilentPeriod.savedEndTime);
		util.dismissDialog();
	}
}
