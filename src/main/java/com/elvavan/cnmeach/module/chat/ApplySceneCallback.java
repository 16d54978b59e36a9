package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

import net.dalrira.BaseScene;

/**
 * On confirm, passes the scene captured at construction to the presenter's applyScene.
 */
class ApplySceneCallback implements OptionDialog.DialogCallback {
    final ChatAddPresenter presenter;
    final BaseScene scene;

    ApplySceneCallback(ChatAddPresenter presenter, BaseScene baseScene) {
        this.presenter = presenter;
        this.scene = baseScene;
    }

    @Override
    public void onConfirm() {
        this.presenter.applyScene(this.scene);
    }
}
