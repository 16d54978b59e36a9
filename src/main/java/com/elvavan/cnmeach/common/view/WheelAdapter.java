package com.elvavan.cnmeach.common.view;

/** The items a WheelView shows, as text. */
public interface WheelAdapter {
    int getItemsCount();

    /** The text of the item, or null when index is out of range. */
    String getItem(int index);

    /** The length of the longest item's text. */
    int getMaximumLength();
}
