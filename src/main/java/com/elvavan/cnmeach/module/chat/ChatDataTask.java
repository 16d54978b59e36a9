/*
 * Loads earlier messages for the current partner in the background and puts them in front of those
 * shown. doInBackground passes the number of messages already shown to the database query.
 * onPostExecute ends the refresh state, rebuilds chatMsgUtil from the merged list and scrolls so
 * the earlier messages sit above the old first one.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.AsyncTask;

import com.elvavan.cnmeach.App;

import net.dalrira.Message;

import java.util.ArrayList;

/**
 * Pull-to-refresh on the message list: the page of earlier messages before those shown, read off
 * the main thread and put in front of them.
 */
class ChatDataTask extends AsyncTask<String, Void, ArrayList<Message>> {
    final ChatMain chatMain;

    ChatDataTask(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    protected ArrayList<Message> doInBackground(String... params) {
        // Without a partner jid the result is empty, so onPostExecute only ends the refresh.
        if (chatMain.user == null || chatMain.user.getJid() == null || chatMain.user.getJid().length() == 0) {
            return new ArrayList<Message>();
        }
        // Example: with 20 messages shown, 20 is passed as the count of messages already loaded.
        return App.dbUtil.loadChatMessageListByJid(chatMain.user.getJid(), chatMain.messageList.size());
    }

    @Override
    protected void onPostExecute(ArrayList<Message> earlier) {
        chatMain.dismissLoadingProgress();
        chatMain.isRefreshing = false;
        chatMain.messageListView.onRefreshComplete();
        if (chatMain.chatMsgUtil == null || earlier.isEmpty()) {
            return;
        }
        ArrayList<Message> all = new ArrayList<Message>(earlier);
        // Messages equal to ones already shown are removed here, so each appears once: the earlier
        // ones first, then the shown list.
        all.removeAll(chatMain.messageList);
        all.addAll(chatMain.messageList);
        chatMain.messageList.clear();
        chatMain.messageList.addAll(all);
        chatMain.chatMsgUtil.clear();
        for (Message message : all) {
            chatMain.chatMsgUtil.setMessage(message);
        }
        if (chatMain.chatMsgUtil.mListView != null) {
            // Index earlier.size() is the first previously shown message when none were
            // duplicates, so the view stays near where the user was reading.
            chatMain.chatMsgUtil.mListView.setSelection(earlier.size());
        }
    }
}
