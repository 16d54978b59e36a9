package com.elvavan.cnmeach.module.show.activity;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/** Starts the danmaku view as soon as its parser is loaded. */
class DanmakuDrawCallback implements DrawHandler.Callback {
    final TalreraShowTimeActivity activity;

    DanmakuDrawCallback(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void prepared() {
        activity.danmakuView.start();
    }

    @Override
    public void updateTimer(DanmakuTimer timer) {
    }
}
