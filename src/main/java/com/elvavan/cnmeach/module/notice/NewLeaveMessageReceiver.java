/*
 * Listens for broadcasts of newly received leave messages and adds one to the visit notice screen
 * only when the database classifies its id as a visit message, also setting the visit unread flag.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

class NewLeaveMessageReceiver extends BroadcastReceiver {
    final VisitNoticeActivity activity;

    NewLeaveMessageReceiver(VisitNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final net.dalrira.Message msg = (net.dalrira.Message) intent.getSerializableExtra("msg");
        if (action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE)) {
            if (msg != null) {
                String msgType = App.dbUtil.getLeaveMessageTypeById(msg.getMsgId());

                // Comparing from the literal keeps a null type from throwing; non-visit messages
                // are dropped.
                if ("visit".equals(msgType)) {
                    activity.addMessage(msg);
                    App.setDatingTaskUnreadMsg("visit", true);
                }
            }
        }
    }
}
