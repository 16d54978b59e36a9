/*
 * Click handler for an action button on a gift message; it opens the gift panel when the host is
 * ChatBarActivity.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

import com.elvavan.cnmeach.module.liaoba.ChatBarActivity;

import net.dalrira.GiftAction;

/**
 * 礼物消息上的动作按钮(如回礼): 打开送礼面板.
 */
class GiftButtonClickListener implements View.OnClickListener {
    final ChatBarMsgUtil util;
    final GiftAction action;

    GiftButtonClickListener(ChatBarMsgUtil util, GiftAction action) {
        this.util = util;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // On any other host activity the instanceof check makes the click do nothing.
        if (util.activity instanceof ChatBarActivity) {
            ((ChatBarActivity) util.activity).openGiftPanel();
        }
    }
}
