package com.elvavan.cnmeach.module.personalitydecorate;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.NumberUtil;

import net.dalrira.BaseScene;

/**
 * The set/buy button of the scene dialog. A free or bought scene becomes the default, or stops
 * being it ("0") when it already is; any other scene is bought. The popup closes either way.
 */
class SceneSetClickListener implements View.OnClickListener {
    final ChatSceneActivity activity;
    final BaseScene scene;

    SceneSetClickListener(ChatSceneActivity activity, BaseScene scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
        if ("0".equals(scene.getScencePiece()) || scene.getPurchased() == 1) {
            if (App.myVcard.chatsences == NumberUtil.parseInt(scene.getItemId(), 0)) {
                activity.sendSetDefault("0");
            } else {
                activity.sendSetDefault(scene.getItemId());
            }
        } else {
            activity.sendBuy(scene.getItemId());
        }
    }
}
