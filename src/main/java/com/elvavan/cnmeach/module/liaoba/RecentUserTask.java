package com.elvavan.cnmeach.module.liaoba;

import android.os.AsyncTask;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;

import net.dalrira.DateRecords;

import java.util.ArrayList;

/**
 * Reads the people I chatted with recently (the chat list's one-to-one conversations) off the main
 * thread and shows them on the first tab.
 */
class RecentUserTask extends AsyncTask<String, Void, ArrayList<UserProfile>> {
    final ChatbarShareSelectUserActivity activity;

    RecentUserTask(ChatbarShareSelectUserActivity activity) {
        this.activity = activity;
    }

    final void executeTask(String... params) {
        execute(params);
    }

    @Override
    protected ArrayList<UserProfile> doInBackground(String... params) {
        ArrayList<UserProfile> users = new ArrayList<UserProfile>();
        for (DateRecords record : App.dbUtil.loadAllChatHistory()) {
            // notice lists (visits, secretary, ...) have a create type of their own
            if (record.getCreateType() != DateRecords.CREATE_NORMAL || record.getJid() == null || !record.getJid().contains("@")) {
                continue;
            }
            UserProfile profile = new UserProfile();
            profile.setJid(record.getJid());
            profile.setNickname(record.getNick());
            profile.setAvatar(record.getImageFileId());
            users.add(profile);
        }
        return users;
    }

    @Override
    protected void onPostExecute(ArrayList<UserProfile> users) {
        activity.allUsers.clear();
        activity.allUsers.addAll(users);
        activity.switchTab(1);
    }
}
