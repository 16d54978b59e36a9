package com.elvavan.cnmeach.module.chat.view;

/**
 * Posted by postDelayedLoad: loads the collected users once the current message is handled.
 */
class DelayedLoadTask implements Runnable {
    final ChatFriendItemLayout layout;

    DelayedLoadTask(ChatFriendItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.getMyFavoriteData();
    }
}
