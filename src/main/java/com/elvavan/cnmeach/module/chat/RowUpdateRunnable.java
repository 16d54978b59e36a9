/*
 * When run, redraws only one message's row in the adapter's list view, through updateSingleRow.
 */
package com.elvavan.cnmeach.module.chat;

import net.dalrira.Message;

class RowUpdateRunnable implements Runnable {
    final ChatAdapter adapter;
    final Message message;

    RowUpdateRunnable(ChatAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run() {
        adapter.updateSingleRow(adapter.chatMsgUtil.mListView, message);
    }
}
