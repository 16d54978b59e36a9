package com.elvavan.cnmeach.module.chat;

import android.os.AsyncTask;

import com.elvavan.cnmeach.App;

import net.dalrira.Message;

import java.util.ArrayList;

/**
 * Reads the conversation with the secretary off the main thread: with init the newest page,
 * otherwise the page before the messages shown, which is put in front of them.
 */
class SecretaryLoadTask extends AsyncTask<String, Void, ArrayList<Message>> {
    /** The jid the secretary's messages are stored under. */
    static final String SECRETARY_JID = "assistant.mk";

    final SecretaryActivity activity;
    final boolean init;

    SecretaryLoadTask(SecretaryActivity activity, boolean init) {
        this.activity = activity;
        this.init = init;
    }

    @Override
    protected ArrayList<Message> doInBackground(String... params) {
        return App.dbUtil.loadChatMessageListByJid(SECRETARY_JID, init ? 0 : activity.messages.size());
    }

    @Override
    protected void onPostExecute(ArrayList<Message> page) {
        activity.pullRefreshView.onRefreshComplete();
        if (page.isEmpty()) {
            return;
        }
        ArrayList<Message> all = new ArrayList<Message>(page);
        if (!init) {
            all.removeAll(activity.messages);
            all.addAll(activity.messages);
        }
        activity.messages.clear();
        activity.secretaryMsgUtil.clear();
        for (Message message : all) {
            activity.messages.add(message);
            activity.secretaryMsgUtil.setMessage(message);
        }
        activity.pageIndex++;
        if (init) {
            activity.secretaryMsgUtil.scrollToBottom();
        }
    }
}
