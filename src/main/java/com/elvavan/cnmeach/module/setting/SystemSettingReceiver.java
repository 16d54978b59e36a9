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
			// On set-success the local newvoice flag takes the value the request sent, so it must
			// not be changed before the request as well.
			App.sysSettings.setNewvoice(setting.sentNewVoice);
			setting.refreshVoiceSwitch();
		}
	}
}
