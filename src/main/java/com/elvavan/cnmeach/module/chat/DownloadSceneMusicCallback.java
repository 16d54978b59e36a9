/*
 * Behaves like DownloadMusicCallback: confirming hands the stored scene to the chat activity's
 * downLoadMusic and does nothing else.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

import net.dalrira.BaseScene;

class DownloadSceneMusicCallback implements OptionDialog.DialogCallback {
    final ChatAddPresenter presenter;
    final BaseScene scene;

    DownloadSceneMusicCallback(ChatAddPresenter presenter, BaseScene baseScene) {
        this.presenter = presenter;
        this.scene = baseScene;
    }

    @Override
    public void onConfirm() {
        this.presenter.chatActivity.downLoadMusic(this.scene);
    }
}
