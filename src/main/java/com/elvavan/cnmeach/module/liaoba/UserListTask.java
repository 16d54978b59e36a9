/*
 * Loads the favourite users from the app database on a background thread and copies each into a
 * UserProfile holding only jid, nickname and avatar. Back on the main thread, it refills the
 * activity's friend list, hides the tab's progress and shows either the list or the empty view.
 * executeTask only forwards to execute, so like any AsyncTask one instance runs once.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.os.AsyncTask;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;

import java.util.ArrayList;

/**
 * Reads the users I collected from the database off the main thread and shows them on the
 * friends tab.
 */
class UserListTask extends AsyncTask<String, Void, ArrayList<UserProfile>> {
    final ChatbarShareSelectUserActivity activity;

    UserListTask(ChatbarShareSelectUserActivity activity) {
        this.activity = activity;
    }

    final void executeTask(String... params) {
        execute(params);
    }

    @Override
    protected ArrayList<UserProfile> doInBackground(String... params) {
        ArrayList<UserProfile> users = new ArrayList<UserProfile>();
        // The task's parameters are ignored and the search is given null.
        for (User user : App.dbUtil.SearchFavoriteForMyList(null)) {
            UserProfile profile = new UserProfile();
            profile.setJid(user.getJid());
            profile.setNickname(user.getNick());
            profile.setAvatar(user.getAvatar());
            users.add(profile);
        }
        return users;
    }

    @Override
    protected void onPostExecute(ArrayList<UserProfile> users) {
        // The same list object is refilled rather than replaced, so other holders of friendList
        // see the new users.
        activity.friendList.clear();
        activity.friendList.addAll(users);
        activity.tabRightProgress.setVisibility(View.GONE);
        if (activity.tabRightAdapter != null) {
            activity.tabRightAdapter.setData(activity.friendList);
        }
        // With no favourites, only the empty view shows.
        boolean empty = activity.friendList.isEmpty();
        activity.tabRightList.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.tabRightEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
