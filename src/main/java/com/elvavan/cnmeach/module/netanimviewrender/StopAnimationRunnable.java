/*
 * When run, stops the render view's music player if one is set, then calls failCallback.onFinish
 * if that is set.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

class StopAnimationRunnable implements Runnable {
    final RenderView view;

    StopAnimationRunnable(RenderView view) {
        this.view = view;
    }

    public void run() {
        // Stop failures are only printed, so onFinish still runs.
        try {
            if (view.musicPlayer != null) {
                view.musicPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (view.failCallback != null) {
            view.failCallback.onFinish();
        }

    }
}
