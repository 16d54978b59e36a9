/*
 * Switches the friend list between hot order and the other order on the
 * FRIEND_FRAGMENT_MENU_ACTION broadcast. A "type" extra of 2 asks for hot order, and any other
 * value, including the default 1, asks for the other order. A request for the order already in use
 * is ignored.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class FriendMenuReceiver extends BroadcastReceiver {
    final FriendFragment fragment;

    FriendMenuReceiver(FriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.elvavan.cnmeach.FRIEND_FRAGMENT_MENU_ACTION")) {
            // Locking friendItemLayout makes the check, flip and reload one step against other
            // code holding the same lock.
            synchronized (this.fragment.friendItemLayout) {
                if (intent.getIntExtra("type", 1) == 2) {
                    if (this.fragment.friendItemLayout.isOrderByHot) {
                        return;
                    }
                } else if (!this.fragment.friendItemLayout.isOrderByHot) {
                    return;
                }
                // Flips the order and reloads from the first request. The index bar is shown only
                // outside hot order.
                this.fragment.friendItemLayout.isOrderByHot = !this.fragment.friendItemLayout.isOrderByHot;
                this.fragment.friendItemLayout.isGotoFirstRequest = true;
                this.fragment.friendItemLayout.loadFriends();
                if (this.fragment.friendItemLayout.isOrderByHot) {
                    this.fragment.friendItemLayout.indexBar.setVisibility(View.GONE);
                } else {
                    this.fragment.friendItemLayout.indexBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
