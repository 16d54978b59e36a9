package com.elvavan.cnmeach.module.throwball;

import android.hardware.Camera;

import com.elvavan.cnmeach.common.util.LogcatUtil;

/**
 * Listener triggered by the auto-focus in the camera.
 */
class AutoFocusListener implements Camera.AutoFocusCallback
{
    /**
     * Parent activity instance.
     */
    final GetThrowBallActivity2 activity;

    /**
     * Constructor.
     * @param activity The parent activity.
     */
    AutoFocusListener(final GetThrowBallActivity2 activity) {
        this.activity = activity;
    }

    /**
     * focusing is cleared on every result. Only success sets focusLocked and shows the open
     * button; failure leaves both as they were.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        this.activity.focusing = false;
        LogcatUtil.log("autoFocus success=" + success);
        if (success) {
            this.activity.focusLocked = true;
            this.activity.showOpenButton();
        }
    }
}
