/*
 * Stand-in for the ViewPager indicator library (com.shizhefei.view.indicator): tabs in a
 * horizontally scrolling row that keeps the selected tab in sight.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class ScrollIndicatorView extends HorizontalScrollView implements StripIndicator {
    private final TabStrip strip;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context, false);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        strip.select(item, false);
        View tab = strip.getTab(item);
        if (tab != null) {
            int x = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
            if (anim) {
                smoothScrollTo(Math.max(0, x), 0);
            } else {
                scrollTo(Math.max(0, x), 0);
            }
        }
    }

    @Override
    public TabStrip getStrip() {
        return strip;
    }
}
