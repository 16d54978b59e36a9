package com.elvavan.cnmeach.module.liaoba;

import android.os.AsyncTask;

/**
 * A refresh of the bar (pulled down): asks for the page of messages older than the ones shown.
 */
class RefreshTask extends AsyncTask<Void, Void, Void> {
    final ChatBarActivity activity;

    RefreshTask(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.barInfo != null) {
            activity.broadcastLoadHistory(activity.currentId, ChatBarActivity.pageSize);
        }
    }
}
