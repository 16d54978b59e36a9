package com.elvavan.cnmeach.module.personalinfo;

/**
 * Run on the main thread once the intent's user is read: starts the profile load.
 */
class ProfileLoadRunnable implements Runnable {
    final NewFriendInfo activity;

    ProfileLoadRunnable(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mUser != null) {
            activity.checkProfileReady();
        }
    }
}
