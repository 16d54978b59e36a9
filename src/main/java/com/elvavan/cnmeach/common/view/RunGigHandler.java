/*
 * Draws RunGigImageView frames on message: code 0 shows the next frame and advances frameIndex,
 * code 1 shows stillFrame, and other codes are ignored.
 */
package com.elvavan.cnmeach.common.view;

import android.os.Handler;
import android.os.Message;

class RunGigHandler extends Handler {
    final RunGigImageView imageView;

    RunGigHandler(RunGigImageView runGigImageView) {
        this.imageView = runGigImageView;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The index wraps before it is used. With 3 frames, index 3 resets to 0, frames[0]
                // is shown and the index becomes 1. An empty frames array throws here.
                if (this.imageView.frameIndex >= this.imageView.frames.length) {
                    this.imageView.frameIndex = 0;
                }
                this.imageView.setImageResource(this.imageView.frames[this.imageView.frameIndex]);
                RunGigImageView runGigImageView = this.imageView;
                runGigImageView.frameIndex++;
                return;
            case 1:
                this.imageView.setImageResource(this.imageView.stillFrame);
                return;
            default:
                return;
        }
    }
}
