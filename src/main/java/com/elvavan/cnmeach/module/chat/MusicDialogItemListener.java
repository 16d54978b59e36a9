package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** An entry of the music menu (choose a file, start or stop the music, cancel). */
class MusicDialogItemListener implements AdapterView.OnItemClickListener {
    final ChatMain chatMain;
    final AlertDialogUtil dialog;

    MusicDialogItemListener(ChatMain chatMain, AlertDialogUtil dialog) {
        this.chatMain = chatMain;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismissDialog();
        chatMain.onMusicMenuItem(position);
    }
}
