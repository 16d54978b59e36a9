/*
 * Dismisses the creator's dialog first, then hands the chosen index unchanged to
 * chatMain.onMusicMenuItem, the same handler the older-style menu's item listener calls with its
 * position.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

/** An entry of the music menu in the new dialog style. */
class MusicCreatorItemListener implements OptionDialog.DialogItemListener {
    final ChatMain chatMain;
    final AlertDialogCreator creator;

    MusicCreatorItemListener(ChatMain chatMain, AlertDialogCreator creator) {
        this.chatMain = chatMain;
        this.creator = creator;
    }

    @Override
    public void onOptionSelected(int which) {
        creator.dismissDialog();
        chatMain.onMusicMenuItem(which);
    }
}
