/*
 * Runs a text search over the collected users against the database off the main thread. The
 * matches then replace filterList, which becomes the adapter's data.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.os.AsyncTask;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * Searches the collected users for the text off the main thread and shows the matches.
 */
class SearchFavoritesTask extends AsyncTask<String, Void, ArrayList<User>> {
    final ChatFriendItemLayout layout;
    /**
     * Captured when the task is built; the execute arguments are never read.
     */
    final String filterText;

    SearchFavoritesTask(ChatFriendItemLayout layout, String filterText) {
        this.layout = layout;
        this.filterText = filterText;
    }

    @Override
    protected ArrayList<User> doInBackground(String... params) {
        return App.dbUtil.SearchFavoriteForMyList(filterText);
    }

    @Override
    protected void onPostExecute(ArrayList<User> result) {
        // Clearing first means each search replaces the earlier matches instead of adding to them.
        layout.filterList.clear();
        layout.filterList.addAll(result);
        layout.adapter.setData(layout.filterList);
        // Search results come in one piece, so the paging footer is hidden.
        layout.moreLayout.setVisibility(android.view.View.GONE);
    }
}
