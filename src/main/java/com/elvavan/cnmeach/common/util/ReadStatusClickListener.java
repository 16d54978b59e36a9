/*
 * Click handler that shows the same fixed toast on every tap, whatever message was tapped.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

/**
 * 点消息旁的已读标记: 提示对方已读.
 */
class ReadStatusClickListener implements View.OnClickListener {
    final ChatBarMsgUtil util;

    ReadStatusClickListener(ChatBarMsgUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View v) {
        ToastManager.getInstance().show("对方已读");
    }
}
