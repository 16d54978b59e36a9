/*
 * Runs on the UI thread after a share in the forpointsshare mission succeeds: it clears
 * isDoingShare, shows the success toast, then calls onShareSuccess.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * Task to handle share success UI updates.
 */
class ShareSuccessTask implements Runnable {

    final WeiboShareCallback shareResultListener;
    
    ShareSuccessTask(WeiboShareCallback shareResultListener) {
        this.shareResultListener = shareResultListener;
    }
    
    @Override
    public void run() {
        // Because the flag is cleared first, onShareSuccess runs with no share marked as in
        // progress.
        shareResultListener.activity.isDoingShare = false;
        ToastManager.getInstance().showToast(
                shareResultListener.activity.getString(R.string.string_get_share_success));
        shareResultListener.activity.onShareSuccess();
    }
}
