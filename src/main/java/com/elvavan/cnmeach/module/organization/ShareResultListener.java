/*
 * Receives the QQ share callback for the message page and shows a toast with the activity's
 * strings: success on completion, failure on error, and nothing on cancel.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 分享的结果：成功或失败时提示一句，取消时不提示。
 */
class ShareResultListener implements IUiListener {
    final OrgMessageActivity activity;

    ShareResultListener(OrgMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // The response content is not read.
        ToastManager.getInstance().showToast(activity.getString(R.string.share_success));
    }

    @Override
    public void onError(UiError error) {
        ToastManager.getInstance().showToast(activity.getString(R.string.string_share_fail));
    }

    @Override
    public void onCancel() {
    }
}
