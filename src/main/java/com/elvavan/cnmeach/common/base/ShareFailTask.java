/*
 * Runs on the UI thread after a share in the forpointsshare mission fails: it clears isDoingShare,
 * shows the share-failed toast, then calls onShareFail.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * Task to handle share failure UI updates.
 */
class ShareFailTask implements Runnable {

    final WeiboShareCallback shareResultListener;
    
    ShareFailTask(WeiboShareCallback shareResultListener) {
        this.shareResultListener = shareResultListener;
    }
    
    @Override
    public void run() {
        // The flag is cleared before the hook runs, so onShareFail sees no share in progress.
        shareResultListener.activity.isDoingShare = false;
        ToastManager.getInstance().showToast(shareResultListener.activity.getString(R.string.string_share_fail));
        shareResultListener.activity.onShareFail();
    }
}
