/*
 * Click listener that dismisses chatMain.dialog when it is set; with a null dialog the click does
 * nothing.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class DismissChatPopupListener implements View.OnClickListener {
	final ChatMain chatMain;
	DismissChatPopupListener(ChatMain chatMain) {
		this.chatMain = chatMain;
	}

	@Override
	public void onClick(View v) {
		if(chatMain.dialog!=
				null){
			chatMain.dialog.dismiss();
		}
	}
}
