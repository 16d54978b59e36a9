/*
 * Maps the chosen row of an image message's option dialog to a ChatMain action: 0 collects the
 * selected message, 1 forwards it, 2 deletes it, and any other index is ignored.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import net.calnovan.IqRequests;

class ChatImageOptionsListener implements OptionDialog.DialogItemListener {
	final ChatMain chatMain;
	ChatImageOptionsListener(ChatMain chatMain) {
		this.chatMain = chatMain;
	}

	@Override
	public void onOptionSelected(int which) {

		switch (which) {
		case 0:
			if(App.myVcard.getViplevel()>0){
                // Image collects need VIP level above 0, and they send the file id with an empty
                // body and empty length.
                IqRequests.addCollect(chatMain.selectedMessage.getSimpleJid(), "image", "", chatMain.selectedMessage.getFIleId(), "");

            }else {
                chatMain.showBuyVipDialog("collect");
            }
			break;

		case 1:
			chatMain.forwardMessage();
			break;

		case 2:
			chatMain.deleteMessage();
			break;

		}

	}
	
}
