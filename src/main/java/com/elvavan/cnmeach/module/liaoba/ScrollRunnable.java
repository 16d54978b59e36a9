package com.elvavan.cnmeach.module.liaoba;


/**
 * Scrolls the message list to its newest message.
 */
class ScrollRunnable implements Runnable {
    final ChatBarActivity activity;

    ScrollRunnable(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.msgUtil != null) {
            activity.msgUtil.scrollToBottomDelayed();
        }
    }
}
