package com.elvavan.cnmeach.common.view;

import android.view.View;

/** The mouth shows as it starts to move. */
class KissMouthRunnable implements Runnable {
    final SceneKiss scene;

    KissMouthRunnable(SceneKiss scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.mouthView.setVisibility(View.VISIBLE);
    }
}
