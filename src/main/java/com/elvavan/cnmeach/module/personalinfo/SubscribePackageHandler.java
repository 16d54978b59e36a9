package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;

import net.dalrira.ConsumePackage;

/**
 * The package list's rows send the package tapped (msg.obj): its purchase is confirmed first.
 */
class SubscribePackageHandler extends Handler {
    final SettingSubscribeNoticeActivity activity;

    SubscribePackageHandler(SettingSubscribeNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof ConsumePackage) {
            activity.showBuyConfirmDialog((ConsumePackage) msg.obj);
        }
    }
}
