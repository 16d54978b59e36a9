/*
 * Upload callback that clears the activity's loading progress on either outcome and, only on
 * success, stores the returned URL in the activity's fileId.
 */
package com.elvavan.cnmeach.module.secret;

import com.talrera.lib.upload.IUploadCallback;

class SecretUploadCallback implements IUploadCallback {
    final SecretSettingActivtiy activity;

    SecretUploadCallback(SecretSettingActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadFail(int reason) {
        activity.dismissLoadingProgress();
    }

    @Override
    public void onComplete(String url) {
        activity.dismissLoadingProgress();
        activity.fileId = url;
    }
}
