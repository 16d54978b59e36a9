package com.elvavan.cnmeach.module.chat;

import android.view.View;

import net.dalrira.BaseScene;

/** A scene tapped (its view's tag is the scene) is shown as a preview. */
class ChatSceneClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    ChatSceneClickListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof BaseScene) {
            chatMain.tempPreScene = (BaseScene) v.getTag();
            chatMain.handlePreviewScene((BaseScene) v.getTag());
        }
    }
}
