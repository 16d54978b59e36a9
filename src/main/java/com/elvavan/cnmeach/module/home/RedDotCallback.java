package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.ImageLoadCallback;

/**
 * Counts the unread messages off the main thread and shows the message tab's red dot while any
 * is unread (the count is kept in MainActivity.unreadCount for the shake-to-read feature).
 */
class RedDotCallback implements ImageLoadCallback {
    final MainActivity activity;

    RedDotCallback(MainActivity a) {
        this.activity = a;
    }

    @Override
    public Object onPreExecute() {
        return null;
    }

    @Override
    public Object doInBackground(Object param) {
        return App.dbUtil == null ? 0 : App.dbUtil.getAllUnreadMessageCount();
    }

    @Override
    public Object onPostExecute(Object result) {
        int count = result instanceof Integer ? (Integer) result : 0;
        activity.unreadCount = count;
        if (activity.messageTab == null) {
            return null;
        }
        if (count > 0) {
            activity.messageTab.showDotNotice();
        } else {
            activity.messageTab.goneDotNotice();
        }
        return null;
    }
}
