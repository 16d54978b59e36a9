package com.elvavan.cnmeach.common.view.wheel.widget;

/** Told when a WheelView's current item changes. */
public interface WheelChangeListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
