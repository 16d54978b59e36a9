package com.elvavan.cnmeach.module.liaoba;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;

/**
 * The user lists' adapters report the chosen user here (obj: the UserProfile): the screen returns
 * that user (a User with jid, nick and avatar) as "user" with RESULT_OK.
 */
class ActivityHandler extends Handler {
    final ChatbarShareSelectUserActivity activity;

    ActivityHandler(ChatbarShareSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj instanceof UserProfile) {
            UserProfile profile = (UserProfile) msg.obj;
            User user = new User();
            user.setJid(profile.getJid());
            user.setNick(profile.getNickname());
            user.setAvatar(profile.getAvatar());
            Intent data = new Intent();
            data.putExtra("user", user);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
