/*
 * On confirm, applies a custom scene to the current chat partner and then closes the dialog.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.util.StringUtil;

import net.dalrira.BaseScene;

class SceneUseCallback implements OptionDialog.DialogCallback {
    final ChatAddPresenter presenter;
    final BaseScene scene;
    final AlertDialogCreator dialogCreator;

    SceneUseCallback(ChatAddPresenter presenter, BaseScene baseScene, AlertDialogCreator alertDialogCreator) {
        this.presenter = presenter;
        this.scene = baseScene;
        this.dialogCreator = alertDialogCreator;
    }

    @Override
    public void onConfirm() {
        // Only for a user with a non-empty jid are the partner and scene id stored on the chat
        // activity before applyCustomScene is called with no arguments. Otherwise the dialog just
        // closes.
        if (!(this.presenter.chatActivity.user == null || StringUtil.isEmpty(this.presenter.chatActivity.user.getJid()))) {
            this.presenter.chatActivity.tmpCustomSceneUser = this.presenter.chatActivity.user;
            this.presenter.chatActivity.tempSceneId = this.scene.getItemId();
            this.presenter.applyCustomScene();
        }
        this.dialogCreator.dismissDialog();
    }
}
