package com.elvavan.cnmeach.module.piazza;

import android.support.v4.view.ViewPager;

/** The hot voice pages: the indicator follows the page, and the page shows its hot tweet. */
class PlazaPageChangeListener implements ViewPager.OnPageChangeListener {
    final PlazaFragment fragment;

    PlazaPageChangeListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.pageIndicator != null) {
            fragment.pageIndicator.setActiveDot(position);
        }
        fragment.showSweetItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
