/*
 * Refreshes the invite page's daily task info when login finishes or a mission award is received.
 */
package com.elvavan.cnmeach.module.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * 邀请页: 登录完成或领了奖励后重新取任务详情.
 */
class YaoqingReceiver extends BroadcastReceiver {
    final YaoqingFragment fragment;

    YaoqingReceiver(YaoqingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action reaching this receiver is ignored.
        if (Events.NOTIFY_UI_LOGIN_PROCCESS_DONE.equals(action)
                || Events.NOTIFY_UI_RECEIVE_MISSION_AWARD.equals(action)) {
            fragment.requestDailyInfo();
        }
    }
}
