/*
 * Carries out a confirmed delete on the praise list, chosen by type. Type 1 deletes one message,
 * type 2 deletes every "praise" record and empties the list, and type 3 marks all of them via
 * updateMessageByType and markAllDisplayed. Every type first dismisses the dialog and finally
 * reloads the unread count.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

import net.dalrira.Message;

class DeleteConfirmCallback implements OptionDialog.DialogCallback {
    final EvaluateActivity activity;
    final AlertDialogCreator dialogCreator;
    final int type;
    final Message message;

    DeleteConfirmCallback(EvaluateActivity activity, AlertDialogCreator alertDialogCreator, int type, Message message) {
        this.activity = activity;
        this.dialogCreator = alertDialogCreator;
        this.type = type;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        this.dialogCreator.dismissDialog();
        if (this.type == 1) {
            App.dbUtil.deletMessageRecordByMsgId(this.message.getMsgId());
            this.activity.removeMessage(this.message);
        } else if (this.type == 2) {
            App.dbUtil.deleteAllMessageRecord("praise");
            // messageCount is the offset LoadPraiseTask loads from, so it goes back to 0 together
            // with the emptied list.
            this.activity.messageCount = 0;
            this.activity.clearMessages();
            this.activity.adapter.notifyDataSetChanged();
        } else if (this.type == 3) {
            App.dbUtil.updateMessageByType("praise");
            this.activity.markAllDisplayed();
        }
        App.setDatingTaskUnreadMsg("praise", true);
        this.activity.loadUnreadCount();
    }
}
