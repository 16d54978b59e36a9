/*
 * Starts the lottery view and sets hasStarted; when there is no lottery view it does nothing, and
 * hasStarted keeps its value.
 */
package com.elvavan.cnmeach.module.organization;

/**
 * 进入冒险页一秒后开始转动转盘。
 */
class StartRunnable implements Runnable {
    final OrgMaoXianActivity activity;

    StartRunnable(OrgMaoXianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.lotteryView != null) {
            activity.hasStarted = true;
            activity.lotteryView.start();
        }
    }
}
