/*
 * Each run sends message 0 to the RunGigImageView's handler, which shows one frame, and then
 * reposts itself after interval ms.
 */
package com.elvavan.cnmeach.common.view;

import android.os.Message;

class RunGigFrameRunnable implements Runnable {
    final RunGigImageView imageView;

    RunGigFrameRunnable(RunGigImageView runGigImageView) {
        this.imageView = runGigImageView;
    }

    public void run() {
        Message msg = this.imageView.handler.obtainMessage();
        msg.what = 0;
        this.imageView.handler.sendMessage(msg);
        // Once running becomes false, the loop ends after the current tick.
        if (this.imageView.running) {
            this.imageView.handler.postDelayed(this, this.imageView.interval);
        }
    }
}
