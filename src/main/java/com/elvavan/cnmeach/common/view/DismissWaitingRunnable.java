/*
 * Closes a WaitingProgressDialog. It first stops the frame animation on the dialog's image when
 * that background is an AnimationDrawable, then dismisses the dialog if it is showing.
 */
package com.elvavan.cnmeach.common.view;

import android.graphics.drawable.AnimationDrawable;

/** Stops the loading animation and closes the waiting dialog (on the main thread). */
class DismissWaitingRunnable implements Runnable {
    final WaitingProgressDialog waitingDialog;

    DismissWaitingRunnable(WaitingProgressDialog waitingDialog) {
        this.waitingDialog = waitingDialog;
    }

    @Override
    public void run() {
        if (waitingDialog.imageView != null
                && waitingDialog.imageView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) waitingDialog.imageView.getBackground()).stop();
        }
        if (waitingDialog.dialog != null && waitingDialog.dialog.isShowing()) {
            // An exception from dismiss is printed and swallowed, so this runnable never throws
            // into the code that runs it.
            try {
                waitingDialog.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
