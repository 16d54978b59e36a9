/*
 * Runnable posted by ShareActivity.onCreate that opens the share dialog when it runs.
 */
package com.elvavan.cnmeach.module.share;

class ShareStartTask implements Runnable {
    final ShareActivity activity;

    ShareStartTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showShareDialog();
    }
}
