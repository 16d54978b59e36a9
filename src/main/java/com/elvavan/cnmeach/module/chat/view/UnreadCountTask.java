package com.elvavan.cnmeach.module.chat.view;

import android.os.AsyncTask;

import com.elvavan.cnmeach.App;

/**
 * Reads the header counts (new fans, fans, friends, WeChat friends) from the database off the main
 * thread, then writes them into the header titles.
 */
class UnreadCountTask extends AsyncTask<String, Void, int[]> {
    final ChatFriendItemLayout layout;

    UnreadCountTask(ChatFriendItemLayout layout) {
        this.layout = layout;
    }

    @Override
    protected int[] doInBackground(String... params) {
        return new int[] {App.dbUtil.loadNewCount("fans"), App.dbUtil.getFavotiteForMyCount(),
                App.dbUtil.getFavotiteToUserCount(), App.dbUtil.getWeixinFriendCount()};
    }

    @Override
    protected void onPostExecute(int[] counts) {
        layout.unreadCount = counts[0];
        layout.fansCount = counts[1];
        layout.friendsCount = counts[2];
        layout.wechatCount = counts[3];
        layout.updateTabTitles();
    }
}
