package com.elvavan.cnmeach.common.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.R;

/**
 * Shows a scene's countdown (3, 2, 1), one number a tick, on the main thread. After the last
 * number the countdown stops, the scene hides and its listener is told.
 */
class SceneCountdownHandler extends Handler {
    private static final int[] NUMBERS = {R.drawable.nub_3, R.drawable.nub_2, R.drawable.nub_1};

    final BaseSceneView scene;
    private int index = 0;

    SceneCountdownHandler(BaseSceneView scene) {
        super(Looper.getMainLooper());
        this.scene = scene;
    }

    @Override
    public void handleMessage(Message msg) {
        if (index < NUMBERS.length) {
            scene.countdownView.setImageResource(NUMBERS[index]);
            index++;
            return;
        }
        index = 0;
        if (scene.countdownExecutor != null) {
            scene.countdownExecutor.shutdown();
        }
        scene.hideCountdown();
        scene.setVisibility(View.GONE);
        if (scene.sceneGoneCallBack != null) {
            scene.sceneGoneCallBack.onSceneGoneCallBack();
        }
    }
}
