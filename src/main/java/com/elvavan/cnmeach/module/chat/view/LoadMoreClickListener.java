package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

/**
 * The "more" footer of the conversation list: moves the offset to the end of what is loaded and
 * loads the next records.
 */
class LoadMoreClickListener implements View.OnClickListener {
	final ChatListView view;

	LoadMoreClickListener(ChatListView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.myoffset = view.chatRecords.size();
		view.refreshAdapter(false);
	}
}
