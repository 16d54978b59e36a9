/*
 * Click listener that closes the dialog held by the AlertDialogUtil passed in, through
 * dismissDialog, and does nothing more.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissDialogClickListener implements View.OnClickListener {
	final ChatMain chatMain;
	final AlertDialogUtil dialogUtil;
	DismissDialogClickListener(ChatMain chatMain, AlertDialogUtil dialogUtil) {
		this.chatMain = chatMain;
		this.dialogUtil = dialogUtil;
	}

	@Override
	public void onClick(View v) {
		dialogUtil.dismissDialog();
		
	}
}
