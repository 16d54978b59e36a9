/*
 * Turns message what 1, posted by HomeEffectTimerTask, into HomeEffectHelper.showEffectDialog on
 * this Handler's thread; other codes do nothing.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;

class HomeEffectMessageHandler extends Handler {
    final HomeEffectHelper owner;

    HomeEffectMessageHandler(HomeEffectHelper owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.showEffectDialog();
        }
        super.handleMessage(msg);
    }

}
