/*
 * Toggles plaza voice playback using PlazaFragment's static play state, and keeps the current
 * tweet row and the top-right icon in step with it.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import com.elvavan.cnmeach.R;

/** The audio bar: pauses the playing voice, or goes on with a paused one. */
class AudioBarClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    AudioBarClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Playing is checked before paused. When neither holds, the tap does nothing.
        if (PlazaFragment.isPlaying()) {
            fragment.stopPlay(true);
            if (PlazaFragment.curTweetItem != null) {
                PlazaFragment.curTweetItem.doPause();
            }
            fragment.setTopRightBackground(R.drawable.plaza_icon_playing);
        } else if (PlazaFragment.isPause()) {
            fragment.resumePlay();
            if (PlazaFragment.curTweetItem != null) {
                PlazaFragment.curTweetItem.doMusicPlay();
            }
            fragment.setTopRightBackground(R.drawable.plaza_icon_stop);
        }
    }
}
