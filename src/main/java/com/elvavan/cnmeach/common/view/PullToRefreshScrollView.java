/*
 * Supplies a ScrollView as the refreshable view, under the android.R.id.content id, and counts it
 * as ready for a pull only at its very top.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that refreshes when pulled down at its top. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setId(android.R.id.content);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPull() {
        // Any downward scroll, even one pixel, makes getScrollY positive, so no pull starts then.
        return refreshableView.getScrollY() == 0;
    }
}
