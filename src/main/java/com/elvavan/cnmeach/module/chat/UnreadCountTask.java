package com.elvavan.cnmeach.module.chat;

import android.os.AsyncTask;
import android.view.View;

import com.elvavan.cnmeach.App;

/**
 * Reads how many messages are unread in all chats and notice lists and shows the count on the
 * title bar's badge (while the friends tab is chosen).
 */
class UnreadCountTask extends AsyncTask<Void, Void, Integer> {
    final ChatFriendFragment fragment;

    UnreadCountTask(ChatFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return App.dbUtil.getAllUnreadMessageCount();
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (fragment.titleBar == null || fragment.titleBar.title_left_num == null) {
            return;
        }
        fragment.showLeftNum = count > 0;
        fragment.titleBar.title_left_num.setText(count > 99 ? "99+" : String.valueOf(count));
        fragment.titleBar.title_left_num.setVisibility(
                fragment.showLeftNum && fragment.currentTab == 1 ? View.VISIBLE : View.GONE);
    }
}
