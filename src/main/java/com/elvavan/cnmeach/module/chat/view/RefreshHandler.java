package com.elvavan.cnmeach.module.chat.view;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * Given to the collected users' adapter: coins were given to a user (obj: the user), who is kept
 * for the coins result; the header counts and the list are read again.
 */
class RefreshHandler extends Handler {
    final ChatFriendItemLayout layout;

    RefreshHandler(ChatFriendItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj instanceof User) {
            layout.giveCoinsUser = (User) msg.obj;
        }
        layout.refreshNumbers();
        layout.myoffset = 0;
        layout.getMyFavoriteData();
    }
}
