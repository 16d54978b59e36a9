/*
 * Plays a RestaurantScene frame sequence one message at a time on the given looper. Each message
 * shows frames[frameIndex] and advances the index. The message after the last frame resets the
 * index, shows nub_3, shuts down the scene's executor, runs sceneGoneCallBack if it is set and
 * hides the scene.
 */
package com.elvavan.cnmeach.common.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.R;

class SceneFrameHandler extends Handler {
    final RestaurantScene scene;

    SceneFrameHandler(RestaurantScene restaurantScene, Looper mainLooper) {
        // All view updates run on the looper passed in, even when a SceneTickRunnable on the
        // executor sends the message.
        super(mainLooper);
        this.scene = restaurantScene;
    }

    public void handleMessage(Message msg) {
        if (this.scene.frameIndex < this.scene.frames.length) {
            this.scene.sceneImage.setImageResource(this.scene.frames[this.scene.frameIndex]);
            RestaurantScene restaurantScene = this.scene;
            restaurantScene.frameIndex++;
            return;
        }
        // With 5 frames, messages 1 to 5 show frames 0 to 4, and message 6 ends the scene.
        this.scene.frameIndex = 0;
        this.scene.sceneImage.setImageResource(R.drawable.nub_3);
        this.scene.executor.shutdown();
        if (this.scene.sceneGoneCallBack != null) {
            this.scene.sceneGoneCallBack.onSceneGoneCallBack();
        }
        this.scene.setVisibility(View.GONE);
    }
}
