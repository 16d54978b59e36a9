/*
 * Keeps the guide's page indicator in step with paging. Each page change passes its last argument,
 * j, to GuideActivity.updateIndicator, and tracking events are ignored.
 */
package com.elvavan.cnmeach.module.startup;

import com.alstudio.view.library.PagedView;

class GuidePageListener implements PagedView.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageListener(GuideActivity act) {
        activity = act;
    }

    @Override
    public void onStartTracking(PagedView view) {

    }

    @Override
    public void onPageChanged(PagedView view, int i, int j) {
        activity.updateIndicator(j);
    }

    @Override
    public void onStopTracking(PagedView view) {
    }
}
