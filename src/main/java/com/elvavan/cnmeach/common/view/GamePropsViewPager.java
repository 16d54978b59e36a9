package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of an organization box's props, placed inside a scrolling page: while it is being
 * swiped sideways the page around it does not scroll.
 */
public class GamePropsViewPager extends ViewPager {

    public GamePropsViewPager(Context context) {
        super(context);
    }

    public GamePropsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(ev);
        if (intercepted && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercepted;
    }
}
