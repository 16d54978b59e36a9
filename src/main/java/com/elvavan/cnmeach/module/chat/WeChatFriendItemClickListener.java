/*
 * Opens NewFriendInfo for the tapped list item, passing the user at the same position in the
 * activity's weixinEvent users list as the "user" extra.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;

class WeChatFriendItemClickListener implements AdapterView.OnItemClickListener {
    final WeChatFriendActivity activity;

    WeChatFriendItemClickListener(WeChatFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, NewFriendInfo.class);
        // The position indexes users directly, and the list is read from the activity when the
        // click happens.
        intent.putExtra("user", activity.weixinEvent.users.get(position));
        activity.startMyActivity(intent);
    }
}
