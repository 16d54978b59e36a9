/*
 * On any broadcast, drops pending code-1 messages from the welcome activity's delay handler, so a
 * captcha step already queued is cancelled.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WelcomeReceiver extends BroadcastReceiver {
	private final WelcomeActivity activity;

	WelcomeReceiver(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getAction();
		activity.delayHandler.removeMessages(1);
	}
}
