/*
 * When a file operation finishes, posts a message with arg1 set to 1 to the SystemSetting cache
 * handler, delayed by 20 milliseconds.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Message;

import com.elvavan.cnmeach.common.util.FileUtil;

class CacheCleanDoneCallback implements FileUtil.FileOperationCallback {
	private final SystemSetting setting;

	CacheCleanDoneCallback(SystemSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onFileOperationDone() {
		Message msg = setting.cacheHandler.obtainMessage();
		msg.arg1 = 1;
		setting.cacheHandler.sendMessageDelayed(msg, 20);
	}
}
