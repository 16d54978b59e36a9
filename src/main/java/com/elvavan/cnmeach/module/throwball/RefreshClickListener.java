package com.elvavan.cnmeach.module.throwball;

import android.view.View;

/**
 * Click listener for refreshing: shows the loading progress and restarts the location client.
 */
class RefreshClickListener implements View.OnClickListener
{
    /**
     * Outer class reference.
     */
    final ThrowBallMapActivity activity;

    /**
     * Constructor.
     * @param activity The outer class instance.
     */
    RefreshClickListener(final ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Stopping before starting restarts the location client, so a fresh fix is requested even when
     * the client is already running.
     */
    @Override
    public void onClick(final View v) {
        this.activity.showLoadingProgress();

        this.activity.locationClient.stop();

        this.activity.locationClient.start();
    }

}
