package com.elvavan.cnmeach.module.chat.view;

import com.elvavan.cnmeach.common.util.image.ImageLoadCallback;

/**
 * The first load of the conversation list: reads the records off the main thread, then fills the
 * adapter, updates the "more" footer and lowers the loading flag that startImageTask raised.
 */
class ChatHistoryLoadCallback implements ImageLoadCallback {
	final ChatListView view;

	ChatHistoryLoadCallback(ChatListView view) {
		this.view = view;
	}

	@Override
	public Object onPreExecute() {
		return null;
	}

	@Override
	public Object doInBackground(Object param) {
		view.loadChatRecords();
		return null;
	}

	@Override
	public Object onPostExecute(Object result) {
		synchronized (view.chatRecords) {
			view.adapter.appedList(view.chatRecords, false);
		}
		view.adapter.notifyDataSetChanged();
		view.updateMoreLayout();
		view.loadingHistory = false;
		return null;
	}
}
