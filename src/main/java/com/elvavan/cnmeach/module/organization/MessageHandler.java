package com.elvavan.cnmeach.module.organization;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

/**
 * 公会消息列表的 Handler：列表把一条未读消息显示出来时发 0，这时把公会消息标为已读。
 */
class MessageHandler extends Handler {
    final OrgMessageActivity activity;

    MessageHandler(OrgMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            App.setDatingTaskUnreadMsg("org", true);
        }
    }
}
