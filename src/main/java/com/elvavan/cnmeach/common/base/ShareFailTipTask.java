package com.elvavan.cnmeach.common.base;

/**
 * Task to check and show a tip after a share failed.
 */
class ShareFailTipTask implements Runnable {

    final WeiboShareCallback showTipListener;
    
    ShareFailTipTask(WeiboShareCallback showTipListener) {
        this.showTipListener = showTipListener;
    }
    
    @Override
    public void run() {
        // The same branch as ShowTipTask, so failure and success lead to the same tip check.
        if (showTipListener.activity.mMissionId != null) {
            showTipListener.activity.baseTaskCheckShowTip();
        } else {
            showTipListener.activity.baseCheckShowTip();
        }
    }
}
