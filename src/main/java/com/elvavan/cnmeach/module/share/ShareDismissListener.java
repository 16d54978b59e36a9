/*
 * Finishes the ShareActivity whenever the dialog it listens to is dismissed, for whatever reason.
 */
package com.elvavan.cnmeach.module.share;

import android.content.DialogInterface;

/**
 * 分享对话框关掉时, 关掉只为它而开的 ShareActivity.
 */
class ShareDismissListener implements DialogInterface.OnDismissListener {
    final ShareActivity activity;

    ShareDismissListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finishing here means the activity does not stay open once its dialog is gone.
        activity.finish();
    }
}
