/*
 * Bound to the main looper, so the visibility change runs on the UI thread whichever thread sends
 * the message. Other what values are ignored, and this handler only ever shows the tip, never
 * hides it.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.App;

/**
 * ChatBarMsgUtil.uiHandler: 消息 1 显示 App.layout_limit_money 那条金额上限提示(用户选了不再提示时不显示).
 */
class MessageUiHandler extends Handler {
    final ChatBarMsgUtil util;

    MessageUiHandler(ChatBarMsgUtil util) {
        super(Looper.getMainLooper());
        this.util = util;
    }

    @Override
    public void handleMessage(Message msg) {
        // The preference is read on every message, so ticking don't-show-again takes effect from
        // the next message.
        if (msg.what == 1 && App.layout_limit_money != null
                && !PreferenceUtils.getBooleanVal(NoShowAgainClickListener.KEY_NO_LIMIT_TIP, false)) {
            App.layout_limit_money.setVisibility(View.VISIBLE);
        }
    }
}
