package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import com.elvavan.cnmeach.R;

/** Playback ended: the playing row and the audio bar go back to their idle look. */
class DoStopTask implements Runnable {
    final PlazaFragment fragment;

    DoStopTask(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PlazaFragment.curTweetItem != null) {
            PlazaFragment.curTweetItem.doStop();
        }
        if (fragment.audioButton != null) {
            fragment.audioImage.setVisibility(View.GONE);
            fragment.audioButton.setVisibility(View.VISIBLE);
            fragment.setTopRightBackground(R.drawable.plaza_icon_playing);
        }
    }
}
