/*
 * Scrolls the fragment's view pager through its pages in a loop, one page every 3000 ms, by
 * posting itself again on the fragment's scroll handler.
 */
package com.elvavan.cnmeach.module.discover;

class AutoScrollTask implements Runnable {
    final FaXianFragment fragment;

    AutoScrollTask(FaXianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // The page shown is the counter's value before the increment, so the counter always
            // points at the page for the next run.
            fragment.viewPager.setCurrentItem(fragment.currentPage, true);
            fragment.currentPage++;
            // With 4 dots, showing page 3 moves the counter to 4, which resets it to 0. If
            // anything above throws, the task is not posted again and the loop stops.
            if (fragment.currentPage == fragment.dotIndicator.getDotCount()) {
                fragment.currentPage = 0;
            }
            fragment.scrollHandler.postDelayed(this, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
