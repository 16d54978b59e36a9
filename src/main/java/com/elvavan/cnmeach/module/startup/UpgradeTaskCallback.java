/*
 * Runs the upgrade work for UpgradeDataActivity. Its doInBackground step creates the chat-history
 * store and loads saved chats; its completion step marks the data loaded.
 */
package com.elvavan.cnmeach.module.startup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.image.ImageLoadCallback;

class UpgradeTaskCallback implements ImageLoadCallback {
	final UpgradeDataActivity activity;

	UpgradeTaskCallback(UpgradeDataActivity act) {
		activity = act;
	}

	@Override
	public Object onPreExecute() {
		return null;
	}

	@Override
	public Object doInBackground(Object obj) {
		LogcatUtil.info("开始执行升级");
		App.dbUtil.createChatHistory();
		activity.loadChatHistory();
		return null;
	}

	@Override
	public Object onPostExecute(Object obj) {
		activity.dataLoaded = true;
		// If the bar has already stopped at 100%, the handler chain has ended, so navigation has
		// to start here.
		if (activity.progress == 100) {
			activity.navigateNext();
		}
		return null;
	}
}
