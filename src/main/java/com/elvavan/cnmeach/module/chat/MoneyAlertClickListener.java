package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;

/**
 * "Don't show again" under the money-limit warning: the warning is hidden in this row and, for
 * this partner, no longer shown.
 */
class MoneyAlertClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ChatMsgUtil.ViewHolder holder;

    MoneyAlertClickListener(ChatAdapter adapter, ChatMsgUtil.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.txt_limit_money.setVisibility(View.GONE);
        holder.txt_not_show_again.setVisibility(View.GONE);
        if (adapter.chatMsgUtil.user != null) {
            adapter.chatMsgUtil.user.isNotShowMoneyLimit = 1;
        }
        adapter.chatMsgUtil.showMoneyLimitIndex = 0;
    }
}
