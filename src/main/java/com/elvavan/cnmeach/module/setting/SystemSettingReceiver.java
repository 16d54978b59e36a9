package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * Handles get-status and set-status results for SystemSetting. The progress dialog is dismissed
 * for every action.
 */
class SystemSettingReceiver extends BroadcastReceiver {
	private final SystemSetting setting;

	SystemSettingReceiver(SystemSetting setting) {
		super();
		this.setting = setting;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		setting.dismissLoadingProgress();
		String action = intent.getAction();
		if (Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS
				.equals(action)) {
			setting.refreshSwitches();
		} else if (action
				.equals(Events.NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS)) {
			// On set-success the local newvoice flag is flipped. This matches a request that
			// always sends the inverted value, so the flag must not be changed before the request
			// as well.
			if (App.sysSettings.isNewvoice()) {
				App.sysSettings.setNewvoice(false);
			} else {
				App.sysSettings.setNewvoice(true);
			}
			setting.refreshVoiceSwitch();
		}
	}
}
