/*
 * Handles a one-row option dialog: row 0 calls chatMain.deleteMessage, and any other index is
 * ignored.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

class ChatSingleOptionListener implements OptionDialog.DialogItemListener {
	final ChatMain chatMain;
	ChatSingleOptionListener(ChatMain chatMain) {
		this.chatMain = chatMain;
	}

	@Override
	public void onOptionSelected(int which) {
		switch (which) {

		case 0:
			chatMain.deleteMessage();
			break;
		}

	}

	
}
