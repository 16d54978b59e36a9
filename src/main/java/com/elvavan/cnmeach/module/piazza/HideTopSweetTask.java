package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** Hides the top item; the list is moved by the item's height so the rows stay where they were. */
class HideTopSweetTask implements Runnable {
    final PlazaFragment fragment;
    final int height;

    HideTopSweetTask(PlazaFragment fragment, int height) {
        this.fragment = fragment;
        this.height = height;
    }

    @Override
    public void run() {
        if (fragment.sweetItem == null || fragment.sweetItem.getVisibility() != View.VISIBLE) {
            return;
        }
        fragment.sweetItem.setVisibility(View.GONE);
        if (fragment.listTweets != null && height > 0) {
            fragment.listTweets.smoothScrollBy(-height, 0);
        }
    }
}
