package com.elvavan.cnmeach.common.view.callback;

/** Told when a tip (such as a reward toast) comes on screen and when it goes. */
public interface TipCallback {
    void onShow();

    void onDismiss();
}
