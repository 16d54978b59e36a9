package com.elvavan.cnmeach.module.personalinfo;

/**
 * Runs off the main thread after a fresh card was merged: the stored chat record of this user
 * takes the new state.
 */
class UserInfoUpdateRunnable implements Runnable {
    final NewFriendInfo activity;

    UserInfoUpdateRunnable(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.saveDateRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
