/*
 * Loads the next batch of stored visit messages off the UI thread, using the activity's
 * recordCount as the offset, then on the UI thread prepends them to both message lists and ends
 * the pull-to-refresh.
 */
package com.elvavan.cnmeach.module.notice;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import java.util.ArrayList;

class LoadVisitMessagesTask extends AsyncTask<String, String, ArrayList<net.dalrira.Message>> {
    final VisitNoticeActivity activity;

    LoadVisitMessagesTask(VisitNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<net.dalrira.Message> doInBackground(String... params) {

        ArrayList<net.dalrira.Message> msgList = App.dbUtil.loadMessageRecord("visit", activity.recordCount);
        // Advancing by the batch size makes the next run start after this batch; an empty batch
        // leaves the offset unchanged.
        activity.recordCount += msgList.size();
        return msgList;
    }

    @Override
    protected void onPostExecute(ArrayList<net.dalrira.Message> messages) {
        super.onPostExecute(messages);
        if (messages != null && messages.size() > 0) {
            // Inserting at index 0 places the batch above messages already shown.
            activity.messageList.addAll(0, messages);
            activity.visibleMessages.addAll(0, messages);
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            if (messages.size() < 20) {
            }
        }
        activity.checkMessageCount();
        activity.pullListView.onRefreshComplete();
    }
}
