/*
 * Writes measured cache sizes into the first three entries of SystemSetting.cacheItems and then
 * sends arg1 4 to the cache handler at once.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Message;

class CacheSizeCallback implements SystemSetting.CacheCleanCallback {
	private final SystemSetting setting;

	CacheSizeCallback(SystemSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onCacheCleaned(String iconCount, String audioCount,
			String imageCount, String cacheCount, long iconSize,
			long audioSize, long imageSize, long cacheSize) {

		// cacheItems must hold at least three entries; they are filled in the order icon, image,
		// audio, unlike the argument order icon, audio, image. Clearing each run-count flag lets
		// CacheItemDeleteCallback allow deletion of that entry.
		setting.cacheItems.get(0).setCacheNum(iconCount);
		setting.cacheItems.get(0).setCacheSize(iconSize);
		setting.cacheItems.get(0).setRunCount(false);
		setting.cacheItems.get(1).setCacheNum(imageCount);
		setting.cacheItems.get(1).setCacheSize(imageSize);
		setting.cacheItems.get(1).setRunCount(false);
		setting.cacheItems.get(2).setCacheNum(audioCount);
		setting.cacheItems.get(2).setCacheSize(audioSize);
		setting.cacheItems.get(2).setRunCount(false);


		for (int i = 0; i < setting.cacheItems.size(); ++i) {
		}

		Message msg = setting.cacheHandler.obtainMessage();
		msg.arg1 = 4;
		setting.cacheHandler.sendMessage(msg);
	}
}
