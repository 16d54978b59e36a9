/*
 * Background thread that measures the icon, audio and image cache folders and the combined size of
 * SystemSetting.cachePaths. It hands both the raw byte counts and their formatted strings to a
 * CacheCleanCallback. Nothing runs, and the callback is not called, when FileUtil reports no SD
 * card.
 */
package com.elvavan.cnmeach.module.setting;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.io.File;

class CacheSizeCalcThread extends Thread {
	private final SystemSetting setting;
	private final SystemSetting.CacheCleanCallback callback;

	CacheSizeCalcThread(SystemSetting setting, SystemSetting.CacheCleanCallback callback) {
		this.setting = setting;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (FileUtil.Sdcard_Exsit()) {
			File iconCache = null;
			File audioCache = null;
			File imageCache = null;
			String iconSize = "";
			String audioSize = "";
			String imageSize = "";
			String cacheSize = "";
			long iconCacheSize = 0;
			long audioCacheSize = 0;
			long imageCacheSize = 0;
			long totalCacheSize = 0;

			// If any step throws, the values measured so far are kept and the rest stay at empty
			// strings and zero; the callback still fires with that partial result.
			try {
				iconCache = new File(App.ICON_PATH);
				iconCacheSize = FileUtil.getFileSize(iconCache);
				iconSize = FileUtil.FormetFileSize(iconCacheSize);

				audioCache = new File(App.AUDIO_PATH);
				audioCacheSize = FileUtil.getFileSize(audioCache);
				audioSize = FileUtil.FormetFileSize(audioCacheSize);

				imageCache = new File(App.IMAGE_PATH);
				imageCacheSize = FileUtil.getFileSize(imageCache);
				imageSize = FileUtil.FormetFileSize(imageCacheSize);

				// The total comes from the separate cachePaths list, not from adding the three
				// folder sizes above.
				totalCacheSize = FileUtil.getFilesSize(setting.cachePaths);
				cacheSize = FileUtil.FormetFileSize(totalCacheSize);
			} catch (Exception e) {
				e.printStackTrace();
				ToastManager.getInstance().showError(e.toString());
			}

			// A null callback means the sizes are measured but not reported.
			if (callback != null) {
				callback.onCacheCleaned(iconSize, audioSize, imageSize,
						cacheSize, iconCacheSize, audioCacheSize,
						imageCacheSize, totalCacheSize);
			}
		}
	}
}
