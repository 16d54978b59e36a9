package com.elvavan.cnmeach.module.newfind;

import android.os.AsyncTask;

import com.elvavan.cnmeach.App;

/**
 * Reads the count of newly received balls (setting "throw_ball_new_receive_num", kept as a
 * string) off the main thread and shows or hides the find page's new-ball badge.
 */
class UnreadBallMessageTask extends AsyncTask<String, Void, Boolean> {
    final NewFindFragment fragment;

    UnreadBallMessageTask(NewFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        if (App.settings == null) {
            return Boolean.FALSE;
        }
        try {
            return Integer.parseInt(App.settings.getString("throw_ball_new_receive_num", "0")) > 0;
        } catch (NumberFormatException e) {
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean show) {
        if (fragment.getActivity() != null) {
            fragment.showUnreadBallMessage(show);
        }
    }
}
