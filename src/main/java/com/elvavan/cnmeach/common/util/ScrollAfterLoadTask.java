/*
 * Runs after chat history loads. It reads ChatBarMsgUtil's scrollView, container and unreadCount
 * at run time, not when the task is built.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

/**
 * 载入历史后滚到第一条未读(第 unreadCount 条)的位置.
 */
class ScrollAfterLoadTask implements Runnable {
    final ChatBarMsgUtil util;

    ScrollAfterLoadTask(ChatBarMsgUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        if (util.scrollView == null || util.container == null) {
            return;
        }
        // Example: unreadCount 3 gives index 2, so the scroll lands on the third child's top;
        // unreadCount 0 or more than the child count falls back to scrolling to the bottom.
        int index = util.unreadCount - 1;
        if (index >= 0 && index < util.container.getChildCount()) {
            View child = util.container.getChildAt(index);
            util.scrollView.scrollTo(0, child.getTop());
        } else {
            util.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}
