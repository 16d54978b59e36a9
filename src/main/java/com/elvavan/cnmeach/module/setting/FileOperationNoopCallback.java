/*
 * Completion callback that does nothing when a file operation finishes, for callers that need no
 * follow-up step.
 */
package com.elvavan.cnmeach.module.setting;

import com.elvavan.cnmeach.common.util.FileUtil;

class FileOperationNoopCallback implements FileUtil.FileOperationCallback {
	private final SystemSetting setting;

	FileOperationNoopCallback(SystemSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onFileOperationDone() {
		// nothing to do here.		
	}
}
