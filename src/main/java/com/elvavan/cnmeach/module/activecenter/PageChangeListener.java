package com.elvavan.cnmeach.module.activecenter;

import android.support.v4.view.ViewPager;

/**
 * 活动中心翻页: 翻到哪页就选中那页对应的页签 (见 TabSelectRunnable).
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ActiveCenterActivity activity;

    PageChangeListener(ActiveCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.runOnUiThread(new TabSelectRunnable(this, position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
