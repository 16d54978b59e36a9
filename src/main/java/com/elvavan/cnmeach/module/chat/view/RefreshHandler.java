package com.elvavan.cnmeach.module.chat.view;

import android.os.Handler;
import android.os.Message;

/**
 * Given to the collected users' adapter: when a row's user changed (the adapter sends any
 * message), the header counts and the list are read again.
 */
class RefreshHandler extends Handler {
    final ChatFriendItemLayout layout;

    RefreshHandler(ChatFriendItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        layout.refreshNumbers();
        layout.myoffset = 0;
        layout.getMyFavoriteData();
    }
}
