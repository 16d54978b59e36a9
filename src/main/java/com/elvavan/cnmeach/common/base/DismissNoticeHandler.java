/*
 * Hides the activity's notice area on any message it receives, without checking the message code,
 * by calling dismissNotice with both flags true.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Handler;
import android.os.Message;

/**
 * Handler to dismiss the notice area.
 */
class DismissNoticeHandler extends Handler {

    final BaseActivity activity;
    
    DismissNoticeHandler(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        activity.dismissNotice(true, true);
    }
}
