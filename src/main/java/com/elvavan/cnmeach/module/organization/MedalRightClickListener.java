/*
 * Steps the pager forward one page and calls the page listener itself, so the level text follows
 * the move.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * 勋章等级的右箭头：翻到下一级；已在最后一页时不动。
 */
class MedalRightClickListener implements View.OnClickListener {
    final OrganizationHonorsActivity activity;

    MedalRightClickListener(OrganizationHonorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = activity.medalPager.getCurrentPage() + 1;
        // Example: with 4 pages, current page 3 gives index 4, which is not below 4, so the click
        // stops here.
        if (index >= activity.medalPager.getPageCount()) {
            return;
        }
        activity.medalPager.setCurrentPage(index);
        activity.pageChangeListener.onPageChanged(index);
    }
}
