/*
 * Loads the next batch of "praise" messages from the database off the main thread and prepends it
 * to the activity's lists. messageCount is the offset for loadMessageRecord and grows by each
 * batch, so repeated pulls read further back. Refresh completion and the unread count reload run
 * even when nothing came back.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import java.util.ArrayList;

import net.dalrira.Message;

class LoadPraiseTask extends AsyncTask<String, String, ArrayList<Message>> {
    final EvaluateActivity activity;

    LoadPraiseTask(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Message> doInBackground(String... params) {
        ArrayList<Message> arr = App.dbUtil.loadMessageRecord("praise", this.activity.messageCount);
        this.activity.messageCount += arr.size();
        return arr;
    }

    @Override
    protected void onPostExecute(ArrayList<Message> result) {
        super.onPostExecute(result);
        if (result != null && result.size() > 0) {
            // Inserting at index 0 puts the loaded batch above the rows already shown.
            this.activity.messages.addAll(0, result);
            this.activity.displayedMessages.addAll(0, result);
            if (this.activity.adapter != null) {
                this.activity.adapter.notifyDataSetChanged();
            }
            if (result.size() < 20) {
            }
        }
        this.activity.refreshListView.onRefreshComplete();
        this.activity.loadUnreadCount();
    }
}
