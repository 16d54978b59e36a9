/*
 * Page change handler for the picker's indicator pager. It records the newly shown page in the
 * activity's tabIndex and ignores the previous page.
 */
package com.elvavan.cnmeach.module.gift;

import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * Keeps the screen's tabIndex on the page shown.
 */
class TabPageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    private final GiftCategoryActivity activity;

    TabPageChangeListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        activity.tabIndex = currentItem;
    }
}
