/*
 * Broadcast receiver for the privacy settings screen: every broadcast it gets hides the loading
 * progress, and the get-privacy-status success action also refreshes the switches.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

class PrivacyStatusReceiver extends BroadcastReceiver {
	private final PrivacySettingActivity activity;

	PrivacyStatusReceiver(PrivacySettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.dismissLoadingProgress();
		String action = intent.getAction();
		// Calling equals on the constant means a null action just skips the refresh.
		if (Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS.equals(action)) {
			activity.refreshSwitches();
		}
	}
}
