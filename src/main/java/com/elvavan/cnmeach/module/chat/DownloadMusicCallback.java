/*
 * On confirm, passes the scene captured at construction to the chat activity's downLoadMusic, with
 * no check before the call.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

import net.dalrira.BaseScene;

class DownloadMusicCallback implements OptionDialog.DialogCallback {
    final ChatAddPresenter presenter;
    final BaseScene scene;

    DownloadMusicCallback(ChatAddPresenter presenter, BaseScene baseScene) {
        this.presenter = presenter;
        this.scene = baseScene;
    }

    @Override
    public void onConfirm() {
        this.presenter.chatActivity.downLoadMusic(this.scene);
    }
}
