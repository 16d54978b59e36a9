package com.elvavan.cnmeach.module.chat.view;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

import net.dalrira.DateRecords;

/**
 * Item 0 of a conversation's long-press menu deletes the conversation with that user from the
 * database and refreshes the list; item 1 (cancel) does nothing.
 */
class DeleteRecordListener implements OptionDialog.DialogItemListener {
	final ChatListView view;
	final DateRecords records;

	DeleteRecordListener(ChatListView view, DateRecords records) {
		this.view = view;
		this.records = records;
	}

	@Override
	public void onOptionSelected(int which) {
		if (which == 0) {
			App.dbUtil.deleteChatHistoryItemByJid(records.getJid());
			view.refreshAdapter(false);
		}
	}
}
