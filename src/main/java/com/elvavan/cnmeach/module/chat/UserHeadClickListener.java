/*
 * Holds the dialog's owner and the recommended user. A click closes ChatMain's current dialog, if
 * there is one, then opens the profile screen with the user under the "user" extra.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

/** The recommended user's avatar in the no-reply dialog opens that user's profile. */
class UserHeadClickListener implements View.OnClickListener {
    final ChatMain chatMain;
    final User user;

    UserHeadClickListener(ChatMain chatMain, User user) {
        this.chatMain = chatMain;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (chatMain.dialog != null) {
            // Closing it first means the dialog is not left open behind the profile screen.
            chatMain.dialog.dismiss();
        }
        Intent intent = new Intent(chatMain, NewFriendInfo.class);
        intent.putExtra("user", user);
        chatMain.startMyActivity(intent);
    }
}
