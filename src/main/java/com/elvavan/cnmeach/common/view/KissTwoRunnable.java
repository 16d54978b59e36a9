package com.elvavan.cnmeach.common.view;

import android.view.View;

/** Shows kiss 2 (still transparent) just before it flashes. */
class KissTwoRunnable implements Runnable {
    final SceneKiss scene;

    KissTwoRunnable(SceneKiss scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.kissView2.setAlpha(0f);
        scene.kissView2.setVisibility(View.VISIBLE);
    }
}
