package com.elvavan.cnmeach.common.view;

/** Starts the kiss scene once the views are laid out. */
class KissStartRunnable implements Runnable {
    final SceneKiss scene;

    KissStartRunnable(SceneKiss scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.playKissAnimation();
    }
}
