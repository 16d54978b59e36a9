package com.elvavan.cnmeach.module.throwball;

import android.view.View;

/**
 * Hides the pick animation and closes the activity.
 */
class FinishRunnable implements Runnable
{
    /**
     * Caller instance.
     */
    final ThrowBallHandler handler;

    /**
     * Constructor.
     * @param handler The caller.
     */
    FinishRunnable(final ThrowBallHandler handler) {
        this.handler = handler;
    }

    /**
     * Runs 800 ms after case 103 starts the close animation, hiding it and then closing the
     * screen.
     */
    @Override
    public void run() {
        this.handler.activity.pickAnimImage.setVisibility(View.GONE);
        this.handler.activity.finish();
    }
}
