package com.elvavan.cnmeach.module.piazza;

/** The top tweet changed: the top item and the hot pages are redrawn. */
class TopTweetChangeTask implements Runnable {
    final PlazaFragment fragment;

    TopTweetChangeTask(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new RefreshTopSweetTask(fragment).run();
        fragment.refreshHotSweets();
    }
}
