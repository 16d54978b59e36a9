/*
 * Click listener that closes the AlertDialogUtil passed to its constructor by calling
 * dismissDialog on every click.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DialogDismissListener implements View.OnClickListener {

	final FriendInfo info;
	final AlertDialogUtil dialog;

	DialogDismissListener(FriendInfo info, AlertDialogUtil dialog) {
		this.info = info;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
	}

}
