/*
 * Loads the next batch of stored organization messages in the background, offset by
 * activity.messageCount, then on the main thread puts them at the front of both message lists and
 * ends the pull-to-refresh.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.AsyncTask;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;

import net.dalrira.Message;

/**
 * 从数据库按已载入的条数往后再读一批公会消息，插到列表最前面，然后结束下拉刷新。
 */
class RefreshTask extends AsyncTask<String, String, ArrayList<Message>> {
    final OrgMessageActivity activity;

    RefreshTask(OrgMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Message> doInBackground(String... params) {
        return App.dbUtil.loadMessageRecord("orgmsg", activity.messageCount);
    }

    @Override
    protected void onPostExecute(ArrayList<Message> result) {
        super.onPostExecute(result);
        if (result != null && result.size() > 0) {
            // Advancing the count moves the next query's offset past these rows, and inserting at
            // index 0 keeps older messages above newer ones.
            activity.messageCount += result.size();
            activity.messages.addAll(0, result);
            activity.displayedMessages.addAll(0, result);
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
        // Runs even when nothing was loaded, so the refresh indicator always stops.
        activity.onMessagesLoaded();
        activity.refreshListView.onRefreshComplete();
    }
}
