/*
 * Opens NewFriendInfo for activity.chatUser, which UserConverter turns into a UserProfile passed
 * as "user". A tap while chatUser is null does nothing.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.util.UserConverter;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;

/**
 * The avatar of the user talked to was tapped: that user's profile opens.
 */
class AvatarClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    AvatarClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.chatUser != null) {
            Intent intent = new Intent(activity, NewFriendInfo.class);
            intent.putExtra("user", UserConverter.toUserProfile(activity.chatUser));
            activity.startActivity(intent);
        }
    }
}
