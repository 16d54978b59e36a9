/*
 * Invite page results on the main thread: message 0 rebinds the mission, 1 shows a failure toast.
 */
package com.elvavan.cnmeach.module.task;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * 邀请页的结果(主线程): 0 任务详情到了, 重新显示奖励; 1 失败, 提示.
 */
class YaoqingHandler extends Handler {
    final YaoqingFragment fragment;

    YaoqingHandler(YaoqingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // getActivity is null once the fragment is detached, so late messages are dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                fragment.bindMissionInfo();
                break;
            case 1:
                ToastManager.getInstance().showToast("任务加载失败, 请稍后再试");
                break;
            default:
                break;
        }
    }
}
