/*
 * When the delete-cache dialog hands over its adapter, stores it on SystemSetting and starts the
 * cache delete worker with SystemSetting's cleanCallback.
 */
package com.elvavan.cnmeach.module.setting;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

class DeleteCacheAdapterCallback implements
		AlertDialogCreator.DeleteCacheListener {
	private final SystemSetting setting;

	DeleteCacheAdapterCallback(SystemSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onDeleteCache(AlertDialogCreator.DeleteCacheAdapter cDeleteCacheAdapter) {
		// The adapter is stored before the worker starts, so it is already in place when the
		// worker begins.
		setting.deleteCacheAdapter = cDeleteCacheAdapter;
		setting.startCacheDeleteWorker(setting.cleanCallback);
	}
}
