/*
 * Closes the dialog, then opens ChatMain for the given user, converted into a chat record and
 * passed as the "info" extra.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.User;

/** "Chat" in the no-reply dialog opens a chat with the recommended user. */
class ChatButtonClickListener implements View.OnClickListener {
    final ChatMain chatMain;
    final User user;

    ChatButtonClickListener(ChatMain chatMain, User user) {
        this.chatMain = chatMain;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (chatMain.dialog != null) {
            chatMain.dialog.dismiss();
        }
        Intent intent = new Intent(chatMain, ChatMain.class);
        // CLEAR_TOP clears the activities above any ChatMain already in the task, instead of
        // stacking another chat on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("info", ChatMain.buildRecordFromUser(user));
        chatMain.startMyActivity(intent);
    }
}
