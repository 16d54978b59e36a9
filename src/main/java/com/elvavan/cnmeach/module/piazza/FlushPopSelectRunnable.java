package com.elvavan.cnmeach.module.piazza;

/** Brings the filter popup's badge counts up to date (the popup may not be built yet). */
class FlushPopSelectRunnable implements Runnable {
    final PlazaFragment fragment;

    FlushPopSelectRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.selectAllBadge == null || fragment.badgeText == null) {
            return;
        }
        fragment.updateBadgeCounts();
    }
}
