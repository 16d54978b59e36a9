/*
 * Counts the ad cover down once per second. It shows leftTime with the seconds label, then
 * decrements and reschedules itself on mHandler; at 0 it opens the next screen unless the ad link
 * was clicked.
 */
package com.elvavan.cnmeach.module.startup;

import com.elvavan.cnmeach.R;

class CoverCountdownTask implements Runnable {
	final AdvertisementCoverActivity activity;

	CoverCountdownTask(AdvertisementCoverActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.showText(R.id.time, activity.leftTime
				+ activity.getString(R.string.string_seconds));
		if (activity.leftTime < 1) {
			if (!activity.linkClicked) {
				// 跳转
				activity.openNextScreen();
			}
		} else {
			activity.leftTime--;
			activity.mHandler.postDelayed(this, 1000);
		}
	}

}
