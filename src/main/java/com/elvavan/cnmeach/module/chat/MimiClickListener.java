/*
 * Reads chatMain.user at click time and passes its simple jid as the "username" extra to
 * PreviewMimiActivity. While the chat has no partner, or the partner has no jid, the tap is
 * ignored.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.secret.PreviewMimiActivity;

/** The partner's secret badge opens the partner's secret. */
class MimiClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    MimiClickListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onClick(View v) {
        if (chatMain.user == null || chatMain.user.getJid() == null) {
            return;
        }
        Intent intent = new Intent(chatMain, PreviewMimiActivity.class);
        intent.putExtra("username", chatMain.user.getSimpleJid());
        chatMain.startMyActivity(intent);
    }
}
