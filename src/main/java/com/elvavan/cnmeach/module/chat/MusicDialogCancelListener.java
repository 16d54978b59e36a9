/*
 * Only dismisses the dialog. Unlike the menu's item listener, it never reaches
 * chatMain.onMusicMenuItem, so cancelling leaves the music state untouched.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** The cancel button of the music menu closes it. */
class MusicDialogCancelListener implements View.OnClickListener {
    final ChatMain chatMain;
    final AlertDialogUtil dialog;

    MusicDialogCancelListener(ChatMain chatMain, AlertDialogUtil dialog) {
        this.chatMain = chatMain;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
