package com.elvavan.cnmeach.module.personalinfo;

/**
 * A Runnable that passes its NewFriendInfo to NewFriendInfo.reload. Instances come only from
 * create.
 */
final class NewFriendInfoRunnable implements Runnable {
    private final NewFriendInfo info;

    private NewFriendInfoRunnable(NewFriendInfo info){

        this.info = info;
    }

    public static Runnable create(NewFriendInfo info){

        return new NewFriendInfoRunnable(info);
    }

    @Override
    public void run() {
        NewFriendInfo.reload(info);
    }
}
