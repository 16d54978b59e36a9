/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview.adapter): the items a
 * WheelView shows.
 */
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
