package com.elvavan.cnmeach.module.activecenter;

import android.os.Handler;
import android.os.Message;

/**
 * 活动列表请求的进度(主线程): 1 请求发出, 显示加载中; 0 回答到了(成功或失败), 收起.
 */
class ActivitysHandler extends Handler {
    final ActiveCenterActivity activity;

    ActivitysHandler(ActiveCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.showLoadingProgress();
                break;
            case 0:
                activity.dismissLoadingProgress();
                break;
            default:
                break;
        }
    }
}
