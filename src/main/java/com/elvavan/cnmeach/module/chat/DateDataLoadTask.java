package com.elvavan.cnmeach.module.chat;

import android.os.AsyncTask;

import com.elvavan.cnmeach.App;

import net.dalrira.Message;

import java.util.ArrayList;

/**
 * Reads the conversation with the current partner again after the partner changed or a stored
 * message's state changed (an apprentice request answered, coins returned). With needInit the
 * list is rebuilt from the newest page; without it the rows are only redrawn.
 */
class DateDataLoadTask extends AsyncTask<String, Void, ArrayList<Message>> {
    final ChatMain chatMain;
    final boolean needInit;

    DateDataLoadTask(ChatMain chatMain, boolean needInit) {
        this.chatMain = chatMain;
        this.needInit = needInit;
    }

    @Override
    protected ArrayList<Message> doInBackground(String... params) {
        if (!needInit || chatMain.user == null || chatMain.user.getJid() == null
                || chatMain.user.getJid().length() == 0) {
            return null;
        }
        return App.dbUtil.loadChatMessageListByJid(chatMain.user.getJid(), 0);
    }

    @Override
    protected void onPostExecute(ArrayList<Message> messages) {
        if (chatMain.chatMsgUtil == null) {
            return;
        }
        if (messages != null) {
            chatMain.messageList.clear();
            chatMain.chatMsgUtil.clear();
            for (Message message : messages) {
                chatMain.messageList.add(message);
                chatMain.chatMsgUtil.setMessage(message);
            }
        }
        chatMain.chatMsgUtil.notifyDataChanged();
    }
}
