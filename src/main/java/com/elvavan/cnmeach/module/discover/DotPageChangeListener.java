/*
 * Keeps the fragment's dot indicator in step with the view pager by making the dot for the
 * selected page active.
 */
package com.elvavan.cnmeach.module.discover;

import android.support.v4.view.ViewPager;

class DotPageChangeListener implements ViewPager.OnPageChangeListener {
    final FaXianFragment fragment;

    DotPageChangeListener(FaXianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.dotIndicator.setActiveDot(position);
    }

    /**
     * Scroll progress and scroll state changes are ignored, so dots only change once a page is
     * selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
