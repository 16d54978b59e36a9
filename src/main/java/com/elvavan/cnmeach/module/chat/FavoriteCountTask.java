/*
 * Reads the "fans" count off the main thread and writes it into the fragment's title-bar badge in
 * onPostExecute, skipping the update if the badge view is gone.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.AsyncTask;
import android.view.View;

import com.elvavan.cnmeach.App;

/** Reads how many new fans there are and shows it on the friends tab's badge. */
class FavoriteCountTask extends AsyncTask<Void, Void, Integer> {
    final ChatFriendFragment fragment;

    FavoriteCountTask(ChatFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return App.dbUtil.loadNewCount("fans");
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (fragment.titleBar == null || fragment.titleBar.title_fans_num == null) {
            return;
        }
        // Counts above 99 show as "99+" (150 gives "99+", 42 gives "42"), and a zero count hides
        // the badge.
        fragment.titleBar.title_fans_num.setText(count > 99 ? "99+" : String.valueOf(count));
        fragment.titleBar.title_fans_num.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
