package com.elvavan.cnmeach.module.chat.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows (1) or hides (2) the conversation list's empty prompts on the main thread, as
 * ChatListView.noChatHistory asks.
 */
class ChatHandler extends Handler {
	final ChatListView view;

	ChatHandler(ChatListView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (view.emptyPrompts == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			view.emptyPrompts.setVisibility(View.VISIBLE);
			break;
		case 2:
			view.emptyPrompts.setVisibility(View.GONE);
			break;
		}
	}
}
