/*
 * Steps the pager back one page and calls the page listener directly, so the level text updates
 * with the move.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * 勋章等级的左箭头：翻到上一级；已在第一页时不动。
 */
class MedalLeftClickListener implements View.OnClickListener {
    final OrganizationHonorsActivity activity;

    MedalLeftClickListener(OrganizationHonorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = activity.medalPager.getCurrentPage() - 1;
        // On page 0 the index here is -1, so nothing moves.
        if (index < 0) {
            return;
        }
        activity.medalPager.setCurrentPage(index);
        activity.pageChangeListener.onPageChanged(index);
    }
}
