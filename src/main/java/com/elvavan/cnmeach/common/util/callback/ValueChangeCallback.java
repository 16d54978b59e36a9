/*
 * Receives the WheelView with its old and new selected values on change.
 */
package com.elvavan.cnmeach.common.util.callback;

import com.elvavan.cnmeach.common.view.WheelView;

/**
 * 滚轮选中的值变了.
 */
public interface ValueChangeCallback {

    void onValueChanged(WheelView wheel, int oldValue, int newValue);
}
