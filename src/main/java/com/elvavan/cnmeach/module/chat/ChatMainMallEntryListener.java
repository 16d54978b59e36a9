/*
 * Click listener that opens AllMallMainActivity from ChatMain, starting the intent through
 * ChatMain.startMyActivity rather than calling startActivity directly.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.mall.AllMallMainActivity;

class ChatMainMallEntryListener implements View.OnClickListener {
	final ChatMain chatMain;
	ChatMainMallEntryListener(ChatMain chatMain) {
		this.chatMain = chatMain;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(chatMain, AllMallMainActivity.class);
		chatMain.startMyActivity(intent);
	}
}
