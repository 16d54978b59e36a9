package com.elvavan.cnmeach.common.view;

import android.view.View;

/** Shows kiss 4 (still transparent) just before it flashes. */
class KissFourRunnable implements Runnable {
    final SceneKiss scene;

    KissFourRunnable(SceneKiss scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.kissView4.setAlpha(0f);
        scene.kissView4.setVisibility(View.VISIBLE);
    }
}
