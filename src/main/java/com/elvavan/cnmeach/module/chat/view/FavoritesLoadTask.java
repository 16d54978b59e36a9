/*
 * Pages through the collected users held in the local database. The background step reads the
 * whole list, records its size and cuts out one window of PAGE_SIZE users from the layout's
 * myoffset. The main-thread step then replaces or extends collectedList and lets the layout redraw
 * its empty state.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.os.AsyncTask;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * Loads one page of collected users from the database, starting at myoffset (0 starts the list
 * over), then shows them with the "more" footer or the empty view.
 */
class FavoritesLoadTask extends AsyncTask<String, Void, ArrayList<User>> {
    static final int PAGE_SIZE = 20;
    final ChatFriendItemLayout layout;

    FavoritesLoadTask(ChatFriendItemLayout layout) {
        this.layout = layout;
    }

    @Override
    protected ArrayList<User> doInBackground(String... params) {
        // The full list is read every time and only sliced here; totalCount is written from the
        // background thread before the main thread reads it.
        ArrayList<User> all = App.dbUtil.SearchFavoriteForMyList(null);
        layout.totalCount = all.size();
        // Clamping keeps subList in range, e.g. myoffset 25 with 30 users gives 25 to 30, five
        // users; myoffset 40 gives 30 to 30, an empty page.
        int from = Math.min(Math.max(layout.myoffset, 0), all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        // Copied because subList is only a view backed by all.
        return new ArrayList<User>(all.subList(from, to));
    }

    @Override
    protected void onPostExecute(ArrayList<User> page) {
        if (layout.mActivity != null) {
            layout.mActivity.dismissLoadingProgress();
        }
        // An offset of 0 replaces the shown users; any other offset appends to them.
        if (layout.myoffset == 0) {
            layout.collectedList.clear();
        }
        layout.collectedList.addAll(page);
        if (layout.totalCount == 0) {
            layout.listView.setVisibility(View.VISIBLE);
            layout.emptyLayout.setVisibility(View.VISIBLE);
        }
        layout.updateEmptyState();
    }
}
