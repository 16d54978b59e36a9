/*
 * Runnable that reports a download task's progress to DownloadUiUpdater only when it differs from
 * the last value saved in the shared state. Repeated runs with unchanged progress therefore cause
 * no UI update.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;

class DownloadProgressUpdater implements Runnable {
	final DownloadState state;
	final ALHttpDownloadTask task;
	DownloadProgressUpdater(DownloadState state, ALHttpDownloadTask task) {
		this.state = state;
		this.task = task;
	}

	@Override
	public void run() {
		if (state.lastProgress != task.getProgress()) {
			state.lastProgress = task.getProgress();
			DownloadUiUpdater.updateProgress(DownloadUiUpdater.instance, state.item, task.getProgress(), task.getDownloadedSize(), task.getTotalSize());
		}
	}
}
