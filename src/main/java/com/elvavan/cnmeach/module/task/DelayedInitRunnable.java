/*
 * Runs a moment after the task home opens and turns the pager to the page passed in the "page"
 * extra; page 0 or less leaves the pager alone.
 */
package com.elvavan.cnmeach.module.task;

import android.support.v4.view.ViewPager;

import com.elvavan.cnmeach.R;

/**
 * 任务首页打开后稍等再做的: 翻到 start(context, page) 要看的那页 (列表还没到时, 到了再翻).
 */
class DelayedInitRunnable implements Runnable {
    final NewTaskHomeActivity activity;

    DelayedInitRunnable(NewTaskHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        int page = activity.getIntent().getIntExtra("page", 0);
        if (page <= 0) {
            return;
        }
        // Stored even while the pager has no adapter, so TaskHomeHandler turns to it once the list
        // arrives.
        activity.currentPage = page;
        ViewPager pager = (ViewPager) activity.findViewById(R.id.moretab_viewPager);
        if (pager.getAdapter() != null && page < pager.getAdapter().getCount()) {
            pager.setCurrentItem(page, false);
        }
    }
}
