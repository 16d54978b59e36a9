/*
 * Stops the plaza voice through PlazaFragment's static calls, resets the current row, clears the
 * shared audio state and hides the bar.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** Closes the audio bar: playback stops and the bar hides. */
class CloseAudioClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    CloseAudioClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PlazaFragment.stopPlay();
        if (PlazaFragment.curTweetItem != null) {
            PlazaFragment.curTweetItem.doStop();
        }
        PlazaFragment.clearAudioEnv();
        fragment.audioButtonFrame.setVisibility(View.GONE);
    }
}
