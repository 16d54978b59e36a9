package com.elvavan.cnmeach.module.show.activity;

import android.support.v4.view.ViewPager;

/**
 * Swiping the voice pager selects the matching tab: page 0 is "touch to talk", page 1 "click to
 * record", as a tap on the tab buttons does.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final TalreraShowTimeActivity activity;

    PagerChangeListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.onClick(activity.btnTouchTalkView);
        } else if (position == 1) {
            activity.onClick(activity.btnClickRecordView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
