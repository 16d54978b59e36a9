package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

import net.dalrira.BaseScene;

/**
 * On confirm, passes only the scene's item id, not the scene itself, to removeScene.
 */
class RemoveSceneCallback implements OptionDialog.DialogCallback {
    final ChatAddPresenter presenter;
    final BaseScene scene;

    RemoveSceneCallback(ChatAddPresenter presenter, BaseScene baseScene) {
        this.presenter = presenter;
        this.scene = baseScene;
    }

    @Override
    public void onConfirm() {
        this.presenter.removeScene(this.scene.getItemId());
    }
}
