/*
 * Loads the next page of pet messages from the local database off the main thread and appends it
 * to the activity's list. The background step reads from the activity's loadedCount offset and
 * advances it by the page size. The post step updates the adapter, clears the activity's loading
 * flag and ends the refresh animation, even when no rows came back.
 */
package com.elvavan.cnmeach.module.notice;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import java.util.ArrayList;

import net.dalrira.Message;

class PetMsgLoadTask extends AsyncTask<String, String, ArrayList<Message>> {
    final PetMsgActivity activity;

    PetMsgLoadTask(PetMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Message> doInBackground(String... params) {
        ArrayList<Message> messages = new ArrayList<Message>();
        messages = App.dbUtil.getPetMsgList(this.activity.loadedCount);
        this.activity.loadedCount += messages.size();
        return messages;
    }

    @Override
    protected void onPostExecute(ArrayList<Message> messages) {
        super.onPostExecute(messages);
        if (messages != null && messages.size() > 0) {
            activity.messages.addAll(messages);
            if (this.activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
        this.activity.loading = false;
        this.activity.refreshListView.onRefreshComplete();
    }
}
