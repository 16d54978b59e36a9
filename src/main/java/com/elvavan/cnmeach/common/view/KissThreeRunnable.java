package com.elvavan.cnmeach.common.view;

import android.view.View;

/** Shows kiss 3 (still transparent) just before it flashes. */
class KissThreeRunnable implements Runnable {
    final SceneKiss scene;

    KissThreeRunnable(SceneKiss scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.kissView3.setAlpha(0f);
        scene.kissView3.setVisibility(View.VISIBLE);
    }
}
