/*
 * When the wheel stops, publishes using the activity's orgId. The stopped place that is passed in
 * is not read here.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.view.LotteryView;

/**
 * 转盘停下后把冒险结果发到广场（带上公会 id）。
 */
class LotteryCallback implements LotteryView.LotteryListener {
    final OrgMaoXianActivity activity;

    LotteryCallback(OrgMaoXianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryStopped(int place) {
        activity.sendPublishRequest(activity.orgId);
    }
}
