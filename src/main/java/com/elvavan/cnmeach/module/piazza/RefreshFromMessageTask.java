package com.elvavan.cnmeach.module.piazza;

/** Redraws the rows and the title after a change pushed by the server. */
class RefreshFromMessageTask implements Runnable {
    final PlazaFragment fragment;

    RefreshFromMessageTask(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.tweetAdapter != null) {
            fragment.tweetAdapter.notifyDataSetChanged();
        }
        fragment.flushTitle();
    }
}
