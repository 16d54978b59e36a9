package com.elvavan.cnmeach.common.view;

import android.view.View;

/** Shows kiss 5 (still transparent) just before it flashes. */
class KissFiveRunnable implements Runnable {
    final SceneKiss scene;

    KissFiveRunnable(SceneKiss scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.kissView5.setAlpha(0f);
        scene.kissView5.setVisibility(View.VISIBLE);
    }
}
