package com.elvavan.cnmeach.common.view.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/** The items a WheelView shows, as views. */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The view of the item; cachedView, when not null, may be reused. */
    View getItem(int index, View cachedView, ViewGroup parent);
}
