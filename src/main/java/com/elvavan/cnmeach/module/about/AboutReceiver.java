/*
 * Forwards the version-check result broadcast to AboutActivity.onCheckUpdateResult, and dismisses
 * the loading spinner on every broadcast it receives.
 */
package com.elvavan.cnmeach.module.about;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

class AboutReceiver extends BroadcastReceiver {
	final AboutActivity activity;

	AboutReceiver(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs before the action check, so the spinner is removed even when the action is null or
		// unexpected.
		activity.dismissLoadingProgress();
		String action = intent.getAction();
		if (action != null
				&& action
						.equals(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT)) {
			// A missing "result" extra defaults to 0, so it is reported as already the latest
			// version.
			int updateresult = intent.getIntExtra("result", 0);
			activity.onCheckUpdateResult(updateresult);
		}
	}
}
