/*
 * Holds the AlertDialogCreator of the dialog it is attached to. A tap only dismisses that dialog
 * and leaves AboutActivity as it was.
 */
package com.elvavan.cnmeach.module.about;

import android.view.View;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/** The single button of the version check dialog: closes it. */
class LatestVersionDialogListener implements View.OnClickListener {
	private final AboutActivity activity;
	private final AlertDialogCreator creator;

	LatestVersionDialogListener(AboutActivity activity, AlertDialogCreator creator) {
		this.activity = activity;
		this.creator = creator;
	}

	@Override
	public void onClick(View v) {
		creator.dismissDialog();
	}
}
