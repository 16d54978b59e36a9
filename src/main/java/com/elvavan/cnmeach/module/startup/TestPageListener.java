/*
 * Keeps the test screen's page indicator in step with paging. Each page change passes its last
 * argument, j, to TestActivity.updateIndicator, and tracking events are ignored.
 */
package com.elvavan.cnmeach.module.startup;

import com.alstudio.view.library.PagedView;

class TestPageListener implements PagedView.OnPageChangeListener {
    final TestActivity activity;

    TestPageListener(TestActivity act) {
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
