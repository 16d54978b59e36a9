/*
 * Stand-in for the ViewPager indicator library (com.shizhefei.view.indicator.slidebar): the bar an
 * Indicator draws under its selected tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    /** The bar's height in pixels for a tab row of the given height. */
    int getHeight(int tabHeight);

    void draw(Canvas canvas, int left, int top, int right, int bottom);
}
