/*
 * Maps the chosen row of an audio message's option dialog to a ChatMain action: row 0 collects
 * chatMain.selectedMessage, row 1 calls deleteMessage, and any other index does nothing.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import net.calnovan.IqRequests;

class ChatAudioOptionsListener implements OptionDialog.DialogItemListener {
	final ChatMain chatMain;
	ChatAudioOptionsListener(ChatMain chatMain) {
		this.chatMain = chatMain;
	}

	@Override
	public void onOptionSelected(int which) {

		switch (which) {
		case 0:
			// Collecting needs a VIP level above 0; otherwise the buy-VIP dialog opens with
			// "collect" and no request is sent.
			if(App.myVcard.getViplevel()>0){
                // Audio collects send the file id and the recording length, with an empty body.
                IqRequests.addCollect(chatMain.selectedMessage.getSimpleJid(), "audio", "", chatMain.selectedMessage.getFIleId(), chatMain.selectedMessage.getRecLen());

            }else {
                chatMain.showBuyVipDialog("collect");
            }
			break;
		case 1:
			chatMain.deleteMessage();
			break;
		}
	}
}
