package com.elvavan.cnmeach.module.liaoba;

import android.os.Handler;
import android.os.Message;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;

/**
 * A seat action picked a user (obj, a UserProfile): the user is mentioned in the input.
 */
class SeatActionHandler extends Handler {
    final ChatBarActivity activity;

    SeatActionHandler(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj instanceof UserProfile) {
            activity.onUserLoaded((UserProfile) msg.obj);
        }
    }
}
