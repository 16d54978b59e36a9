/*
 * Stand-in for the ViewPager indicator library (com.shizhefei.view.indicator): what the indicator
 * views share, each passing the calls on to its row of tabs.
 */
package com.shizhefei.view.indicator;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

interface StripIndicator extends Indicator {

    /** The row of tabs the view shows. */
    TabStrip getStrip();

    @Override
    default void setOnTransitionListener(OnTransitionListener listener) {
        getStrip().setTransitionListener(listener);
    }

    @Override
    default void setScrollBar(ScrollBar scrollBar) {
        getStrip().setScrollBar(scrollBar);
    }

    @Override
    default void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    default int getCurrentItem() {
        return getStrip().getSelected();
    }

    @Override
    default void setAdapter(IndicatorAdapter adapter) {
        getStrip().setAdapter(adapter);
    }

    @Override
    default void setOnItemSelectListener(OnItemSelectedListener listener) {
        getStrip().setSelectListener(listener);
    }

    @Override
    default void onPageScrolled(int position, float positionOffset) {
        getStrip().onPageScrolled(position, positionOffset);
    }
}
