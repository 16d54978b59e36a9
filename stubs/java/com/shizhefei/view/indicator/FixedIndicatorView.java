/*
 * Stand-in for the ViewPager indicator library (com.shizhefei.view.indicator): tabs that share the
 * width of the view equally.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends FrameLayout implements Indicator {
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
    public void setOnTransitionListener(OnTransitionListener listener) {
        strip.setTransitionListener(listener);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        strip.setScrollBar(scrollBar);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        strip.select(item, false);
    }

    @Override
    public int getCurrentItem() {
        return strip.getSelected();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        strip.setAdapter(adapter);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        strip.setSelectListener(listener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        strip.onPageScrolled(position, positionOffset);
    }
}
