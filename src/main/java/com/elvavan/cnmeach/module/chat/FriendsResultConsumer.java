package com.elvavan.cnmeach.module.chat;

import io.reactivex.functions.Consumer;

/**
 * Forwards each emitted value unchanged to the fragment's handleGiveCoinsEvent; create is the only
 * way to build one.
 */
final class FriendsResultConsumer implements Consumer {
    private final FriendFragment fragment;

    private FriendsResultConsumer(FriendFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(FriendFragment fragment) {
        return new FriendsResultConsumer(fragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.fragment.handleGiveCoinsEvent((net.dalrira.GiveCoinsEvent) obj);
    }
}
