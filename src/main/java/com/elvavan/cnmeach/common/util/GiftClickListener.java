/*
 * Click handler for a gift message's return-gift action; it opens the gift panel only when hosted
 * in ChatBarActivity.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

import com.elvavan.cnmeach.module.liaoba.ChatBarActivity;

/**
 * 点礼物消息的 "回赠": 打开送礼面板.
 */
class GiftClickListener implements View.OnClickListener {
    final ChatBarMsgUtil util;

    GiftClickListener(ChatBarMsgUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View v) {
        // For other activities the click has no effect.
        if (util.activity instanceof ChatBarActivity) {
            ((ChatBarActivity) util.activity).openGiftPanel();
        }
    }
}
