package com.elvavan.cnmeach.module.liaoba;

import android.os.Handler;
import android.os.Message;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;

/**
 * A seat was chosen: obj is the UserProfile sitting there, whose card opens.
 */
class SeatHandler extends Handler {
    final ChatBarActivity activity;

    SeatHandler(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj instanceof UserProfile) {
            activity.showUserPanel((UserProfile) msg.obj);
        }
    }
}
