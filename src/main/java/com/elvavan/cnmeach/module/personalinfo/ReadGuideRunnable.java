package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * The first visit of another user's profile: points out what the certification mark means.
 */
class ReadGuideRunnable implements Runnable {
    final NewFriendInfo activity;

    ReadGuideRunnable(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            ToastManager.getInstance().showHint(activity.getString(R.string.string_new_vauth_title));
        }
    }
}
