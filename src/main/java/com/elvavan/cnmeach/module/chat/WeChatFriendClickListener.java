/*
 * Forwards a click on a WeChat friend entry to the activity's weChatFriendItemClick, with the
 * event captured at creation and the clicked view. Instances come only from create.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import net.dalrira.FriendsWeixinEvent;

final class WeChatFriendClickListener implements View.OnClickListener{

    private final WeChatFriendActivity activity;
    private final FriendsWeixinEvent event;

    public static View.OnClickListener create(WeChatFriendActivity activity, FriendsWeixinEvent event){
        return new WeChatFriendClickListener(activity, event);
    }

    private WeChatFriendClickListener(WeChatFriendActivity activity, FriendsWeixinEvent event){
        this.activity = activity;
        this.event = event;
    }
    @Override
    public void onClick(View v) {

        activity.weChatFriendItemClick(event, v);

    }
}
