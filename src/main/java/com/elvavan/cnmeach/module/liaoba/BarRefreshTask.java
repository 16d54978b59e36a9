package com.elvavan.cnmeach.module.liaoba;

import android.os.AsyncTask;

/**
 * Refreshes the bar after a change; with the flag set the messages are asked for again.
 */
class BarRefreshTask extends AsyncTask<String, Void, Void> {
    final ChatBarActivity activity;
    final boolean flag;

    BarRefreshTask(ChatBarActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    protected Void doInBackground(String... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (flag) {
            activity.refreshChatBar();
        }
    }
}
