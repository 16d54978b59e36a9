/*
 * Moves the title bar tab to the page the pager lands on, so swiping and the tab show the same
 * position; the other two callbacks are left empty.
 */
package com.elvavan.cnmeach.module.organization;

import android.support.v4.view.ViewPager;

/**
 * 左右滑动换页时，标题栏上的标签跟着切换（不再回调 onTabChanged）。
 */
class OrganizationPageListener implements ViewPager.OnPageChangeListener {
    final OrganizationActivity activity;

    OrganizationPageListener(OrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Skipped while the activity has no title bar.
        if (activity.titleBar != null) {
            activity.titleBar.setTabChange(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
