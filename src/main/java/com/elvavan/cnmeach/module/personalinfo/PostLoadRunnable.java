package com.elvavan.cnmeach.module.personalinfo;

/**
 * Posted by postLoadProfile: asks for the shown user's card once the screen is set up.
 */
class PostLoadRunnable implements Runnable {
    final NewFriendInfo activity;

    PostLoadRunnable(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mUser != null) {
            activity.refresh();
        }
    }
}
