/*
 * Pages stored yueba messages from the database in the background using messageOffset, appends
 * them to the activity's list on the UI thread, then clears isLoading and ends the
 * pull-to-refresh.
 */
package com.elvavan.cnmeach.module.notice;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import java.util.ArrayList;

class LoadYuebaMessagesTask extends AsyncTask<String, String, ArrayList<net.dalrira.Message>> {
    final YuebaMsgActivity activity;

    LoadYuebaMessagesTask(YuebaMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<net.dalrira.Message> doInBackground(String... params) {
        ArrayList<net.dalrira.Message> msgList = new ArrayList<net.dalrira.Message>();
        msgList = App.dbUtil.getYueBaMsgList(activity.messageOffset);
        // Advancing by the batch size lets the next run continue where this one stopped; an empty
        // batch leaves the offset unchanged, so repeated pulls return nothing new.
        activity.messageOffset += msgList.size();
        return msgList;
    }

    @Override
    protected void onPostExecute(ArrayList<net.dalrira.Message> messages) {
        super.onPostExecute(messages);
        if (messages != null && messages.size() > 0) {
            activity.messages.addAll(messages);
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
        activity.isLoading = false;
        activity.pullListView.onRefreshComplete();
    }
}
