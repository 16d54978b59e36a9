/*
 * Reads the partner from the adapter's chatMsgUtil at each click, so a changed partner is
 * followed; a tap with no partner or no jid does nothing.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

/** The ball description of the partner opens the partner's profile. */
class CurrentUserClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    CurrentUserClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.chatMsgUtil.user != null && adapter.chatMsgUtil.user.getJid() != null) {
            adapter.gotoUserPager(adapter.chatMsgUtil.user.getJid());
        }
    }
}
