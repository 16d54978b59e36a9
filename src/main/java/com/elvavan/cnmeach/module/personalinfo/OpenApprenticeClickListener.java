/*
 * Opens UserApprenticeActivity when the tapped view's tag holds a User other than the logged-in
 * one, comparing jids with App.myVcard.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.xazu.UserApprenticeActivity;

class OpenApprenticeClickListener implements View.OnClickListener {
    final NewFriendInfo activity;
    OpenApprenticeClickListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        User user = (User)v.getTag();
        if (user != null && !App.myVcard.getJid().equals(user.getJid())) {
            Intent intent = new Intent(activity, UserApprenticeActivity.class);
            // The extra comes from activity.mUser, not from the user read from the tag; the tag
            // only decides whether the screen opens.
            intent.putExtra("user", activity.mUser);
            activity.startActivityNoClearTop(intent);
        }
    }
}
