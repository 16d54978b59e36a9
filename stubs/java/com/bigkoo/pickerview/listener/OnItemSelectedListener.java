/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview.listener): told the index the
 * wheel settles on after a user scrolls it.
 */
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
