/*
 * Carries out the org-message action chosen by type. Type 1 deletes one record, type 2 deletes all
 * orgmsg records, and type 3 marks them all read. Each type updates both the database and the
 * activity's list, and every click then sets the org unread flag.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

import net.dalrira.Message;

/**
 * 公会消息确认框的确定键：1 删除这一条，2 删除全部公会消息，3 全部标为已读。
 */
class ConfirmDeleteListener implements View.OnClickListener {
    final OrgMessageActivity activity;
    final AlertDialogCreator creator;
    final int type;
    final Message message;

    ConfirmDeleteListener(OrgMessageActivity activity, AlertDialogCreator creator, int type, Message message) {
        this.activity = activity;
        this.creator = creator;
        this.type = type;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before any work, so it goes away for every type, including types
        // other than 1 to 3.
        creator.dismissDialog();
        if (type == 1) {
            App.dbUtil.deletMessageRecordByMsgId(message.getMsgId());
            activity.removeMessage(message);
        } else if (type == 2) {
            App.dbUtil.deleteAllMessageRecord("orgmsg");
            activity.clearMessages();
            // The count is zeroed and the adapter refreshed after clearing. The null check covers
            // a page whose adapter was never set.
            activity.messageCount = 0;
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        } else if (type == 3) {
            App.dbUtil.updateMessageByType("orgmsg");
            activity.markAllDisplayed();
        }
        // This line runs for every type, even when no branch above matched.
        App.setDatingTaskUnreadMsg("org", true);
    }
}
