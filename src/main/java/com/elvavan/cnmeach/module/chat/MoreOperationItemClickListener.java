/*
 * Only item 0 acts: it opens ReportUserActivity with the partner's full jid in the "jid" extra.
 * Any other index, item 1 included, does nothing here, as does item 0 while the partner or its jid
 * is missing.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.module.report.ReportUserActivity;

/** The "more" menu of the chat: item 0 reports the partner, item 1 cancels. */
class MoreOperationItemClickListener implements OptionDialog.DialogItemListener {
    final ChatMain chatMain;

    MoreOperationItemClickListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onOptionSelected(int which) {
        if (which == 0 && chatMain.user != null && chatMain.user.getJid() != null) {
            Intent intent = new Intent(chatMain, ReportUserActivity.class);
            intent.putExtra("jid", chatMain.user.getJid());
            chatMain.startMyActivity(intent);
        }
    }
}
