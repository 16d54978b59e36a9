package com.elvavan.cnmeach.module.throwball;

import android.view.View;

/**
 * Click listener that starts throwing a ball.
 */
class ThrowBallButtonListener implements View.OnClickListener
{
    /**
     * Outer class reference.
     */
    final ThrowBallMapActivity activity;

    /**
     * Constructor.
     * @param activity Outer class instance.
     */
    ThrowBallButtonListener(final ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Throws at once with the current state, unlike ThrowClickListener, which first restarts
     * location.
     */
    @Override
    public void onClick(final View v) {
        this.activity.throwBall();
    }

}
