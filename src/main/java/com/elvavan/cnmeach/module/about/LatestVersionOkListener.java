package com.elvavan.cnmeach.module.about;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** OK button of the old-style version check dialog: closes it. */
class LatestVersionOkListener implements View.OnClickListener {
	private final AboutActivity activity;
	private final AlertDialogUtil dialog;

	LatestVersionOkListener(AboutActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
	}
}
