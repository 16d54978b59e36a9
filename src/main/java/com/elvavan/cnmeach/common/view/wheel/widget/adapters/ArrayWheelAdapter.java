/*
 * Each array element becomes one item showing its toString(). A null array counts as no items, and
 * a null element shows as an empty line.
 */
package com.elvavan.cnmeach.common.view.wheel.widget.adapters;

import android.content.Context;

/** Shows an array's items on a wheel. */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (items == null || index < 0 || index >= items.length || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }

    @Override
    public int getItemsCount() {
        // The count includes null elements, so they still take a row.
        return items == null ? 0 : items.length;
    }
}
