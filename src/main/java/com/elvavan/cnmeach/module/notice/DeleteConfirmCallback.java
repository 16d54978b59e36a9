/*
 * Runs when the user confirms a visit notice dialog: it closes the dialog, applies the database
 * change picked by type, mirrors it in the activity's lists, then sets the visit unread flag and
 * rechecks the message count.
 */
package com.elvavan.cnmeach.module.notice;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

class DeleteConfirmCallback implements OptionDialog.DialogCallback {
    final VisitNoticeActivity activity;
    final AlertDialogCreator dialog;
    final int type;
    final net.dalrira.Message message;

    DeleteConfirmCallback(VisitNoticeActivity activity, AlertDialogCreator dialog, int type, net.dalrira.Message message) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        dialog.dismissDialog();
        // Type 1 deletes one message, 2 deletes every visit record and resets the paging offset to
        // 0, 3 marks all as displayed; any other type still reaches the final two calls.
        if (type == 1) {
            App.dbUtil.deletMessageRecordByMsgId(message.getMsgId());
            activity.removeMessage(message);

        } else if (type == 2) {
            App.dbUtil.deleteAllMessageRecord("visit");
            activity.recordCount = 0;
            activity.clearMessages();
            activity.adapter.notifyDataSetChanged();
        } else if (type == 3) {
            App.dbUtil.updateMessageByType("visit");
            activity.markAllDisplayed();
        }
        App.setDatingTaskUnreadMsg("visit", true);
        activity.checkMessageCount();
    }
}
