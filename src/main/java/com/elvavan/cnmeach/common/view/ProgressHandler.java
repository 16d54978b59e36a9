/*
 * Handles messages for a ProgressBarPopupWindow task: code 1 can hide the popup's progress bar.
 */
package com.elvavan.cnmeach.common.view;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final ProgressBarPopupWindow.ProgressTask task;

    ProgressHandler(ProgressBarPopupWindow.ProgressTask task) {
        this.task = task;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // For code 1, obj must be a non-null Boolean. True hides the bar, false leaves it
                // shown, and every other code is ignored.
                if (((Boolean) msg.obj).booleanValue()) {
                    this.task.popupWindow.hiddenProgressBar();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
