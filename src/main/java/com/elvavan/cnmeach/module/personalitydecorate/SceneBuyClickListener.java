/*
 * On click, asks the ChatSceneActivity to load the bound scene's image, then dismisses the
 * activity's popup if one exists.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.view.View;

import net.dalrira.BaseScene;

class SceneBuyClickListener implements View.OnClickListener {
    final ChatSceneActivity activity;
    final BaseScene scene;

    SceneBuyClickListener(ChatSceneActivity activity, BaseScene scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void onClick(View v) {
        activity.loadSceneImage(scene);
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
