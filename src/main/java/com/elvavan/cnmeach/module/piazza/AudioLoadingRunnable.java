package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** After the loading animation started: the audio bar shows and the row shows its download state. */
class AudioLoadingRunnable implements Runnable {
    final PlazaFragment fragment;

    AudioLoadingRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.audioButtonFrame != null) {
            fragment.audioButtonFrame.setVisibility(View.VISIBLE);
        }
        if (PlazaFragment.curTweetItem != null) {
            PlazaFragment.curTweetItem.doDownload();
        }
    }
}
