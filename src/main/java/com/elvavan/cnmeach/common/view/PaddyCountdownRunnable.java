package com.elvavan.cnmeach.common.view;

/** One countdown tick (on the countdown thread): the handler shows the next number. */
class PaddyCountdownRunnable implements Runnable {
    final ScenePaddy scene;

    PaddyCountdownRunnable(ScenePaddy scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.frameHandler.sendEmptyMessage(0);
    }
}
