/*
 * Maps rows of a text message's option dialog to ChatMain calls: 0 copyMessageText, 1 collect, 2
 * forwardMessage, 3 deleteMessage, 4 addToApproachTerms; any other index does nothing.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import net.calnovan.IqRequests;

class ChatOptionsDialogListener implements OptionDialog.DialogItemListener {
	final ChatMain chatMain;
	ChatOptionsDialogListener(ChatMain chatMain) {
		this.chatMain = chatMain;
	}

	@Override
	public void onOptionSelected(int which) {

		switch (which) {
		case 0:
			chatMain.copyMessageText();
			break;
		case 1:
			// Collecting needs VIP level above 0, or the buy-VIP dialog opens instead. Text
			// collects send the message body, with empty file id and length.
			if(App.myVcard.getViplevel()>0){
				IqRequests.addCollect(chatMain.selectedMessage.getSimpleJid(), "text", chatMain.selectedMessage.getBody(), "", "");
			}else {
				chatMain.showBuyVipDialog("collect");
			}
			break;
		case 2:
			chatMain.forwardMessage();
			break;
		case 3:
			chatMain.deleteMessage();
			break;
		case 4:
			chatMain.addToApproachTerms();
			break;
		}

	}
}
