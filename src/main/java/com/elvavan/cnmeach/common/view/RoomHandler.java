package com.elvavan.cnmeach.common.view;

/** The room scene's countdown (3, 2, 1), after which the scene hides and its listener is told. */
class RoomHandler extends SceneCountdownHandler {

    RoomHandler(SceneRoom scene) {
        super(scene);
    }
}
