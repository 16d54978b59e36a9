/*
 * Click listener that dismisses the Dialog passed to its constructor and does nothing else.
 */
package com.elvavan.cnmeach.module.chat;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	final ChatMain chatMain;
	final Dialog dialog;
	CloseDialogClickListener(ChatMain chatMain, Dialog dialog) {
		this.chatMain = chatMain;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
