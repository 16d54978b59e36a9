package com.elvavan.cnmeach.common.view;

import android.widget.ImageView;

/** Puts a heart that was made off screen into the scene, where it floats. */
class HeartViewRunnable implements Runnable {
    final SceneKiss scene;
    final ImageView view;

    HeartViewRunnable(SceneKiss scene, ImageView view) {
        this.scene = scene;
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getParent() == null) {
            scene.rootLayout.addView(view);
        }
    }
}
