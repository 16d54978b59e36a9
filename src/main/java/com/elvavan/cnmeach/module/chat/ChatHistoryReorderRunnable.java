package com.elvavan.cnmeach.module.chat;

/** The chat list was reordered by the service: the messages tab and the badges are read again. */
class ChatHistoryReorderRunnable implements Runnable {
    final ChatFriendFragment fragment;

    ChatHistoryReorderRunnable(ChatFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.msgFragment != null) {
            fragment.msgFragment.onUpdateRequest();
        }
        fragment.refreshNewNum();
    }
}
