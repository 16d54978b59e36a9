/*
 * Listens to task home page turns, keeping currentPage in step so DelayedInitRunnable and
 * TaskHomeHandler turn to the same page.
 */
package com.elvavan.cnmeach.module.task;

import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 任务首页翻页: 记下当前页; 第一次进日常/特殊/成长页时, 那页的红点算看过了.
 */
class TaskTabChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final NewTaskHomeActivity activity;

    TaskTabChangeListener(NewTaskHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Pages past 2 only update currentPage.
     */
    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        activity.currentPage = currentItem;
        // Each isFirstIn flag clears only once per activity, so a red point set again by a later
        // menu update stays on a revisit.
        if (currentItem == 0 && activity.isFirstInRichang) {
            activity.isFirstInRichang = false;
            NewTaskHomeActivity.isRichangRedPoint = false;
        } else if (currentItem == 1 && activity.isFirstInTeshu) {
            activity.isFirstInTeshu = false;
            NewTaskHomeActivity.isTeshuRedPoint = false;
        } else if (currentItem == 2 && activity.isFirstInChenzhang) {
            activity.isFirstInChenzhang = false;
            NewTaskHomeActivity.isChenzhangRedPoint = false;
        }
    }
}
