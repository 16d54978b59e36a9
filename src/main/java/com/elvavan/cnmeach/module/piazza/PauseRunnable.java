package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.R;

/** Playback paused: the playing row shows pause and the bar the play icon. */
class PauseRunnable implements Runnable {
    final PlazaFragment fragment;

    PauseRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PlazaFragment.curTweetItem != null) {
            PlazaFragment.curTweetItem.doPause();
        }
        if (fragment.audioButton != null) {
            fragment.setTopRightBackground(R.drawable.plaza_icon_playing);
        }
    }
}
