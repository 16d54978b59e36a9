package com.elvavan.cnmeach.module.piazza;

/** The plaza's data changed: the rows are redrawn. */
class PlazaUpdatedTask implements Runnable {
    final PlazaFragment fragment;

    PlazaUpdatedTask(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.tweetAdapter != null) {
            fragment.tweetAdapter.notifyDataSetChanged();
        }
    }
}
