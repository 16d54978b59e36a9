package com.elvavan.cnmeach.module.throwball;

import android.view.View;

/**
 * Click listener for the throw button.
 */
class ThrowClickListener implements View.OnClickListener
{
    /**
     * Outer class reference.
     */
    final ThrowBallMapActivity activity;

    /**
     * Constructor.
     * @param activity Outer class instance.
     */
    ThrowClickListener(final ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Set before the restart so the flag is already true when the new location arrives; this
        // is the only difference from a plain refresh.
        this.activity.isClickThrow = true;
        this.activity.showLoadingProgress();

        this.activity.locationClient.stop();

        this.activity.locationClient.start();
    }

}
