package com.elvavan.cnmeach.common.view;

/** The paddy scene's countdown (3, 2, 1), after which the scene hides and its listener is told. */
class PaddyHandler extends SceneCountdownHandler {

    PaddyHandler(ScenePaddy scene) {
        super(scene);
    }
}
