package com.elvavan.cnmeach.common.view;

/** One countdown tick (on the countdown thread): the handler shows the next number. */
class RoomCountdownRunnable implements Runnable {
    final SceneRoom scene;

    RoomCountdownRunnable(SceneRoom scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.frameHandler.sendEmptyMessage(0);
    }
}
