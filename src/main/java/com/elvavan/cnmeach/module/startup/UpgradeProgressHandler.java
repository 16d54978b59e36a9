/*
 * Ticks the upgrade bar up one percent per message, every 100 ms, and checks at 100% whether the
 * data task has finished.
 */
package com.elvavan.cnmeach.module.startup;

import android.os.Handler;
import android.os.Message;

class UpgradeProgressHandler extends Handler {
	final UpgradeDataActivity activity;

	UpgradeProgressHandler(UpgradeDataActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.progress == 100) {
			if (activity.dataLoaded) {
				activity.navigateNext();
			}
			return;
		}
		activity.progress = activity.progress + 1;
		// Example: 99 becomes 100, the bar shows 100%, and the next message arrives 1000 ms later.
		// That message sees 100 and either navigates or ends the chain, which leaves navigation to
		// UpgradeTaskCallback.
		if (activity.progress > 99) {
			activity.progressHandler
					.sendEmptyMessageDelayed(1000,
							1000);
		} else {
			activity.progressHandler
					.sendEmptyMessageDelayed(1000, 100);
		}
		activity.progressBar.setProgress(activity.progress);
		activity.progressText.setText(activity.progress + "%");
	}
}
