package com.elvavan.cnmeach.common.view;

import android.view.View;

/** Shows kiss 1 (still transparent) just before it flashes. */
class KissOneRunnable implements Runnable {
    final SceneKiss scene;

    KissOneRunnable(SceneKiss scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.kissView1.setAlpha(0f);
        scene.kissView1.setVisibility(View.VISIBLE);
    }
}
