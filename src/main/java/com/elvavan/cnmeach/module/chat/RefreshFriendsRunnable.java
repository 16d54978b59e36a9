package com.elvavan.cnmeach.module.chat;

/**
 * Calls onUpdateRequest on the fragment when run; create is the only way to build one.
 */
final class RefreshFriendsRunnable implements Runnable {
    private final FriendFragment fragment;

    private RefreshFriendsRunnable(FriendFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(FriendFragment fragment) {
        return new RefreshFriendsRunnable(fragment);
    }

    @Override
    public void run() {
        this.fragment.onUpdateRequest();
    }
}
