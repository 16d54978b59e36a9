/*
 * On a leave-message broadcast, looks up the message's stored type by its id. The message is added
 * to the org list, and the org unread flag raised, only when that type is orgmsg.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Message;

/**
 * 新留言广播：只把存为公会消息（orgmsg）的那些加进列表。
 */
class MessageReceiver extends BroadcastReceiver {
    final OrgMessageActivity activity;

    MessageReceiver(OrgMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE.equals(intent.getAction())) {
            Message msg = (Message) intent.getSerializableExtra("msg");
            // The type is read from the database by message id. A null type fails the equals
            // check, so such messages are skipped here.
            if (msg != null && "orgmsg".equals(App.dbUtil.getLeaveMessageTypeById(msg.getMsgId()))) {
                activity.addMessage(msg);
                App.setDatingTaskUnreadMsg("org", true);
            }
        }
    }
}
