/*
 * Pager callback for ChatbarShareSelectUserActivity that reacts only to a settled page selection;
 * scroll progress and state changes are ignored.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.support.v4.view.ViewPager;

/** Swiping between the pages selects the matching tab (page 0 is tab 1). */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ChatbarShareSelectUserActivity activity;

    PageChangeListener(ChatbarShareSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Tabs are numbered from 1, so page 0 selects tab 1 and page 1 selects tab 2.
        activity.switchTab(position + 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
