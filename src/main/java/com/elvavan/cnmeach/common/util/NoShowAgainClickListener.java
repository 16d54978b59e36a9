/*
 * Click handler that stores true under KEY_NO_LIMIT_TIP in the app preferences and hides the row's
 * limit tip.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

/**
 * 金额上限提示里的 "不再提示": 收起提示并记住, 以后不再显示.
 */
class NoShowAgainClickListener implements View.OnClickListener {

    static final String KEY_NO_LIMIT_TIP = "chatbar_no_money_limit_tip";

    final ChatBarMsgUtil util;
    final MessageViewHolder holder;

    NoShowAgainClickListener(ChatBarMsgUtil util, MessageViewHolder holder) {
        this.util = util;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PreferenceUtils.saveBooleanVal(KEY_NO_LIMIT_TIP, true);
        // The holder's layout may be null, and then only the hide is skipped; the preference is
        // saved either way.
        if (holder.limitMoneyLayout != null) {
            holder.limitMoneyLayout.setVisibility(View.GONE);
        }
    }
}
