package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.InnerGotoManager;

/** A shared chat bar in the message list opens that bar (its link is the view's tag). */
class ChatBarClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    ChatBarClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object url = v.getTag();
        if (url instanceof String) {
            InnerGotoManager.getInstance().gotoInner(adapter.chatMsgUtil.ctx,
                    adapter.chatMsgUtil.mJumpUtils.getJumpHandler(), (String) url, "app", false);
        }
    }
}
