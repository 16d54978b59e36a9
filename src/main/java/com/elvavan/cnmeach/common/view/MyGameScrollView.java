package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A vertical ScrollView for a list of game or task rows that leaves sideways drags to the views
 * around it (a pager), taking only drags that are more vertical than horizontal.
 */
public class MyGameScrollView extends ScrollView {

    private float downX;
    private float downY;

    public MyGameScrollView(Context context) {
        super(context);
    }

    public MyGameScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGameScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
