/*
 * Stand-in for the ViewPager indicator library (com.shizhefei.view.indicator): tabs that share the
 * width of the view equally.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FixedIndicatorView extends FrameLayout implements StripIndicator {
    private final TabStrip strip;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new TabStrip(context, true);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        // anim is ignored here; the library animates its scroll bar when anim is true.
        strip.select(item, false);
    }

    @Override
    public TabStrip getStrip() {
        return strip;
    }
}
