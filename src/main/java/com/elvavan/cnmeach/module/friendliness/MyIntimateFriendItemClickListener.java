/*
 * Opens the friend-info screen for the tapped row of the intimate-friends list, passing along a
 * User built from that row's username.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;


class MyIntimateFriendItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    MyIntimateFriendItemClickListener(MyIntimateFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> myIntimateFriend, View view, int i, long l) {
        // The position indexes activity.fellows directly, so the adapter rows must stay in the
        // same order as that list.
        String id = this.activity.fellows.get(i).getUsername();
        User user = new User();
        user.setJid(id);
        Intent intent = new Intent(this.activity, NewFriendInfo.class);
        intent.putExtra("user", user);
        this.activity.startMyActivity(intent);
    }

    final MyIntimateFriendsActivity activity;
}
