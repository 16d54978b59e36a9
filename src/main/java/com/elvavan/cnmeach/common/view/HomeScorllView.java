package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The profile page's ScrollView: tells its listener how far each scroll step moved. */
public class HomeScorllView extends ScrollView {

    /** Told the vertical distance of each scroll step (negative when scrolling up). */
    public interface HomeScrollListener {
        void onMove(int dy);
    }

    /** The same listener under its other name. */
    public interface ScrollChangeCallback extends HomeScrollListener {
    }

    private HomeScrollListener scrollChangeCallback;

    public HomeScorllView(Context context) {
        super(context);
    }

    public HomeScorllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScorllView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollChangeCallback(HomeScrollListener callback) {
        this.scrollChangeCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeCallback != null && t != oldt) {
            scrollChangeCallback.onMove(t - oldt);
        }
    }
}
