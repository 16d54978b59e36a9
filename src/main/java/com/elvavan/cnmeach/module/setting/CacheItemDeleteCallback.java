/*
 * Handles a tap on one cache entry in the delete dialog, showing a long toast instead of deleting
 * when the entry is still being counted or holds nothing.
 */
package com.elvavan.cnmeach.module.setting;

import android.widget.Toast;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

import net.dalrira.CacheItem;

class CacheItemDeleteCallback implements AlertDialogCreator.CacheItemClickListener {
	private final SystemSetting setting;

	CacheItemDeleteCallback(SystemSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onCacheItemClick(CacheItem item) {
		long size = item.getCacheSize();
		// The counting check comes first, so an entry whose size is still being counted shows the
		// counting message even if its size is zero.
		if (item.isRunCount()) {
			Toast.makeText(setting,
					setting.getString(R.string.string_cache_is_count_cannot_del),
					Toast.LENGTH_LONG).show();
		} else if (size <= 0) {
			Toast.makeText(setting,
					setting.getString(R.string.string_no_cache),
					Toast.LENGTH_LONG).show();
		} else {
			setting.clearCacheByName(item.getCacheName());
		}
	}
}
