package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;

/**
 * A car beside a chat avatar: its picture runs as a frame animation while the owner is online,
 * and stands still (the still picture) otherwise. A car with no own picture shows nothing.
 */
class ChatCarAnimView extends ImageView {

    private final int runningRes;
    private final int stillRes;

    ChatCarAnimView(Context context, AttributeSet attrs, int runningRes, int stillRes) {
        super(context, attrs);
        this.runningRes = runningRes;
        this.stillRes = stillRes;
        showCar(true);
    }

    final void showCar(boolean running) {
        int res = running ? runningRes : stillRes;
        if (res != 0) {
            setImageResource(res);
            if (running) {
                App.starFrameAnimation(this);
            }
        }
    }
}
