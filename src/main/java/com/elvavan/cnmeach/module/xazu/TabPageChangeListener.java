/*
 * Keeps the tab styling in step with the ViewPager. Only a completed page selection is acted on;
 * scroll progress and scroll state changes are ignored.
 */
package com.elvavan.cnmeach.module.xazu;

import android.support.v4.view.ViewPager;

/** A swipe to the other page restyles the tabs to match it. */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyApprenticesActivity activity;

    TabPageChangeListener(MyApprenticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position is the page index, the same index that switchTab receives from the tab buttons.
        activity.updateTabStyle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
