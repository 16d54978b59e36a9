/*
 * Moves away from the upgrade screen: it finishes UpgradeDataActivity, then maps the message code
 * to the next screen and starts it. Code 3 opens account setup and 0 opens home with first=true.
 * Code 4000 opens the guide when App.isShowGuideActivity is set and home otherwise. Codes 1 and 2
 * go through CaptchaActivity.start2.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.account.CaptchaActivity;
import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.home.MainActivity;

class UpgradeNavigationHandler extends Handler {
	final UpgradeDataActivity activity;

	UpgradeNavigationHandler(UpgradeDataActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.finish();
		Intent intent = new Intent();
		switch (msg.what) {
		case 3:
			intent.setClass(activity, GetAccountActivity.class);
			break;
		case 1:
		case 2:
			CaptchaActivity.start2(activity);
			break;
		case 4000:
			if (App.isShowGuideActivity) {
				intent.setClass(activity, GuideActivity.class);
			} else {
				intent.setClass(activity, MainActivity.class);
				intent.putExtra("first", true);
			}
			break;
		case 0:
			intent.setClass(activity, MainActivity.class);
			intent.putExtra("first", true);
			break;
		default:
			break;
		}
		activity.startMyActivity(intent);
	}
}
