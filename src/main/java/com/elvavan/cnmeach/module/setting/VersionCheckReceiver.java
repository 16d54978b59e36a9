package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * Version-check result for SystemSettingActivity: the "new version" badge is shown again from
 * App.isSecondVersionAlert, which the check has just set.
 */
class VersionCheckReceiver extends BroadcastReceiver {
	private final SystemSettingActivity activity;

	VersionCheckReceiver(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT.equals(intent.getAction())) {
			activity.updateNewVersionAlert();
		}
	}
}
