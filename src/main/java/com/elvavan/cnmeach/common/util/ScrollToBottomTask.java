/*
 * Scrolls ChatBarMsgUtil's scrollView to the bottom when the task runs, and does nothing if it is
 * null at that moment.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

/**
 * 聊吧消息滚到最后.
 */
class ScrollToBottomTask implements Runnable {
    final ChatBarMsgUtil util;

    ScrollToBottomTask(ChatBarMsgUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        if (util.scrollView != null) {
            util.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}
