/*
 * Each run sends an empty message 0 to the scene's handler, advancing the scene one frame.
 */
package com.elvavan.cnmeach.common.view;

class SceneTickRunnable implements Runnable {
    final RestaurantScene scene;

    SceneTickRunnable(RestaurantScene restaurantScene) {
        this.scene = restaurantScene;
    }

    public void run() {
        this.scene.handler.sendEmptyMessage(0);
    }
}
