/*
 * Click handler for chat-room message bubbles that passes the ChatBarMsgUtil's activity to
 * ActivityHelper.beforeSubmit.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

import com.elvavan.cnmeach.common.util.android.helper.ActivityHelper;

/**
 * 点聊吧消息气泡的空白处: 收起软键盘.
 */
class BubbleClickListener implements View.OnClickListener {
    final ChatBarMsgUtil util;

    BubbleClickListener(ChatBarMsgUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View v) {
        ActivityHelper.beforeSubmit(util.activity);
    }
}
