/*
 * Drives the swipe captcha from a SeekBar. Dragging moves the puzzle piece, touching down hides
 * the hint and sets drag state 1, and letting go asks the view to match.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;
import android.widget.SeekBar;

/**
 * The drag bar moves the puzzle piece; letting go asks the view whether it fits.
 */
class CaptchaSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final CaptchaActivity activity;

    CaptchaSeekBarListener(CaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's drags move the piece, so setMax and other changes made in code leave it
        // where it is.
        if (fromUser) {
            activity.swipeCaptchaView.setCurrentSwipeValue(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.dragHint.setVisibility(View.INVISIBLE);
        activity.updateDragState(1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.swipeCaptchaView.matchCaptcha();
    }
}
