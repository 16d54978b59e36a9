package com.elvavan.cnmeach.module.chat;

import android.os.AsyncTask;

import com.elvavan.cnmeach.App;

import net.dalrira.Message;

import java.util.ArrayList;

/**
 * The first page of the conversation with the partner, read from the database off the main
 * thread when the chat opens, then shown in the message list.
 */
class LoadDataTask extends AsyncTask<String, Void, ArrayList<Message>> {
    final ChatMain chatMain;

    LoadDataTask(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    protected ArrayList<Message> doInBackground(String... params) {
        if (chatMain.user == null || chatMain.user.getJid() == null || chatMain.user.getJid().length() == 0) {
            return new ArrayList<Message>();
        }
        return App.dbUtil.loadChatMessageListByJid(chatMain.user.getJid(), 0);
    }

    @Override
    protected void onPostExecute(ArrayList<Message> messages) {
        if (chatMain.chatMsgUtil == null) {
            return;
        }
        for (Message message : messages) {
            if (!chatMain.messageList.contains(message)) {
                chatMain.messageList.add(message);
                chatMain.chatMsgUtil.setMessage(message);
            }
        }
    }
}
