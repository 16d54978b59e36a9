/*
 * Click handler that opens EvaluateActivity from the activity held by the owning ChatBarMsgUtil.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.chat.EvaluateActivity;

/**
 * 点评价消息的 "回评": 打开评价页.
 */
class EvaluateClickListener implements View.OnClickListener {
    final ChatBarMsgUtil util;

    EvaluateClickListener(ChatBarMsgUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View v) {
        // No extras are added, so the evaluate page opens with nothing about the message that was
        // clicked.
        util.activity.startMyActivity(new Intent(util.activity, EvaluateActivity.class));
    }
}
