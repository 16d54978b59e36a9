/*
 * Serves a fixed array to a wheel as text: item count, each item's toString and the longest text
 * length, with a null array or null entries treated as empty.
 */
package com.elvavan.cnmeach.common.adapter;

import com.elvavan.cnmeach.common.view.WheelAdapter;

/** Shows an array's items (birthday parts, hours, options) on a WheelView. */
public class BrithdayArrayWheelAdapter<T> implements WheelAdapter {

    private final T[] items;

    public BrithdayArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int index) {
        if (items == null || index < 0 || index >= items.length || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }

    @Override
    public int getMaximumLength() {
        // Longest toString in characters, nulls skipped: {"7", "12"} gives 2; a null or empty
        // array gives 0.
        int max = 0;
        if (items != null) {
            for (T item : items) {
                if (item != null) {
                    max = Math.max(max, item.toString().length());
                }
            }
        }
        return max;
    }
}
