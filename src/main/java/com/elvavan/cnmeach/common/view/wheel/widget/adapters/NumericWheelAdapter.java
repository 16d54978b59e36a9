/*
 * Item index i shows minValue + i. For minValue 1 and maxValue 12 there are 12 items, with index 0
 * showing "1" and index 11 showing "12".
 */
package com.elvavan.cnmeach.common.view.wheel.widget.adapters;

import android.content.Context;

/** Shows the whole numbers from minValue to maxValue on a wheel. */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return Integer.toString(minValue + index);
    }

    @Override
    public int getItemsCount() {
        // A maxValue below minValue gives zero items rather than a negative count.
        return Math.max(0, maxValue - minValue + 1);
    }
}
