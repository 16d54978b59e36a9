/*
 * Background thread that measures the total size of SystemSetting.cachePaths and reports it to the
 * cache handler as a message with arg1 2, arg2 1 when there is cache and 0 otherwise, and the
 * title as obj. It does nothing without an SD card.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.io.File;

class CacheSizeThread extends Thread {
	private final SystemSetting setting;

	CacheSizeThread(SystemSetting setting) {
		this.setting = setting;
	}

	@Override
	public void run() {
		if (FileUtil.Sdcard_Exsit()) {
			File iconCache = null;
			File audioCache = null;
			File imageCache = null;
			String cache = "";
			long cacheSize = 0L;

			try {
				iconCache = new File(App.ICON_PATH);
				FileUtil.FormetFileSize(FileUtil.getFileSize(iconCache));

				audioCache = new File(App.AUDIO_PATH);
				FileUtil.FormetFileSize(FileUtil.getFileSize(audioCache));

				imageCache = new File(App.IMAGE_PATH);
				FileUtil.FormetFileSize(FileUtil.getFileSize(imageCache));

				cacheSize = FileUtil.getFilesSize(setting.cachePaths);
				cache = FileUtil.FormetFileSize(cacheSize);
			} catch (Exception e) {
				e.printStackTrace();
				ToastManager.getInstance().showError(e.toString());
			}

			// If measuring threw, cacheSize is still 0, so the title is left unchanged and arg2 is
			// 0.
			boolean hasCache = false;

			if (cacheSize > 0) {
				// The title is appended to, not replaced, so each run with a nonzero total adds
				// another "(" + formatted size + ")" to what cleanTitle already holds.
				setting.cleanTitle += ("(" + cache + ")");
				hasCache = true;
			}

			Message msg = setting.cacheHandler.obtainMessage();
			msg.arg1 = 2;
			msg.arg2 = hasCache == true ? 1 : 0;
			msg.obj = setting.cleanTitle;
			setting.cacheHandler.sendMessage(msg);
		}
	}
}
