/*
 * Runs on the Timer thread and, instead of touching views there, posts what 1 to the helper's
 * handler.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.os.Message;

import java.util.TimerTask;

class HomeEffectTimerTask extends TimerTask {
    final HomeEffectHelper owner;

    HomeEffectTimerTask(HomeEffectHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        owner.handler.sendMessage(msg);

    }

}
