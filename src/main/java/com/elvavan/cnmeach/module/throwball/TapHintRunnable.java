package com.elvavan.cnmeach.module.throwball;

import android.view.View;

/**
 * 轻点绣球两秒后收起“要甩出去”的提示。
 */
class TapHintRunnable implements Runnable {
    final FlingGestureListener listener;

    TapHintRunnable(FlingGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.layout.tapHintView.setVisibility(View.GONE);
    }
}
