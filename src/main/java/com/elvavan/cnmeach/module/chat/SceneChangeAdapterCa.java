package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

/**
 * Confirms changing the chat's scene to the one being previewed (ChatMain.tempPreScene): it is
 * applied and remembered for this partner.
 */
class SceneChangeAdapterCa implements OptionDialog.DialogCallback {
    final ChatMain chatMain;

    SceneChangeAdapterCa(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onConfirm() {
        if (chatMain.tempPreScene != null) {
            chatMain.moreFun.applyScene(chatMain.tempPreScene);
        }
    }
}
