/*
 * Click handler that opens EditPersonIntroActivity from the activity held by the owning
 * ChatBarMsgUtil.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.EditPersonIntroActivity;

/**
 * 聊吧里提示填写个人介绍的消息: 点了去编辑介绍.
 */
class EditIntroClickListener implements View.OnClickListener {
    final ChatBarMsgUtil util;

    EditIntroClickListener(ChatBarMsgUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View v) {
        // Goes through startMyActivity on that activity; neither the clicked view nor its tag is
        // read.
        util.activity.startMyActivity(new Intent(util.activity, EditPersonIntroActivity.class));
    }
}
