/*
 * On click, sets a share-contact code on the adapter's jump utilities, then opens the button's URL
 * through InnerGotoManager with the chat context and jump handler.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.InnerGotoManager;

import net.dalrira.ButtonInfo;

class ChatJumpClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ButtonInfo info;

    ChatJumpClickListener(ChatAdapter adapter, ButtonInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View arg0) {
        // The share-contact value is set first, so it is already in place when gotoInner runs.
        adapter.chatMsgUtil.mJumpUtils.setShareContact(14);
        InnerGotoManager.getInstance().gotoInner(
                adapter.chatMsgUtil.ctx,
                adapter.chatMsgUtil.mJumpUtils.getJumpHandler(), info.getUrl(),
                "app", false);
    }
}
