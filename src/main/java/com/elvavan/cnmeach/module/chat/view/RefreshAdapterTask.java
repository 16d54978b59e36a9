package com.elvavan.cnmeach.module.chat.view;

import android.os.AsyncTask;

/**
 * Reloads the conversation records from the database off the main thread and shows them; with
 * showCursor the rows are shown with the adapter's shake effect.
 */
class RefreshAdapterTask extends AsyncTask<Void, Void, Void> {
	final ChatListView view;
	final boolean showCursor;

	RefreshAdapterTask(ChatListView view, boolean showCursor) {
		this.view = view;
		this.showCursor = showCursor;
	}

	@Override
	protected Void doInBackground(Void... params) {
		view.loadChatRecords();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		synchronized (view.chatRecords) {
			view.adapter.appedList(view.chatRecords, showCursor);
		}
		view.adapter.notifyDataSetChanged();
		view.updateMoreLayout();
	}
}
