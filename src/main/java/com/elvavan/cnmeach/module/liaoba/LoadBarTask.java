package com.elvavan.cnmeach.module.liaoba;

import android.os.AsyncTask;
import com.elvavan.cnmeach.App;
import java.util.ArrayList;
import net.dalrira.ChatMessage;

/**
 * Reads the bar's messages kept on the phone off the main thread; they are shown with the first page the
 * server sends (onHistoryLoaded).
 */
class LoadBarTask extends AsyncTask<String, Void, ArrayList<ChatMessage>> {
    final ChatBarActivity activity;

    LoadBarTask(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<ChatMessage> doInBackground(String... params) {
        if (activity.barInfo == null || App.myProfile == null) {
            return null;
        }
        return App.database.queryBarMessages(activity.barInfo.getBarId(), App.myProfile.getJid());
    }

    @Override
    protected void onPostExecute(ArrayList<ChatMessage> messages) {
        if (messages != null) {
            activity.historyMessages = messages;
        }
    }
}
