package com.elvavan.cnmeach.common.base;

/**
 * Task to check and show a tip after a share succeeded.
 */
class ShowTipTask implements Runnable {

    final WeiboShareCallback showTipListener;
    
    ShowTipTask(WeiboShareCallback showTipListener) {
        this.showTipListener = showTipListener;
    }
    
    @Override
    public void run() {
        // A mission id selects the task tip check; with none, the general tip check runs.
        if (showTipListener.activity.mMissionId != null) {
            showTipListener.activity.baseTaskCheckShowTip();
        } else {
            showTipListener.activity.baseCheckShowTip();
        }
    }
}
