/*
 * HTTP callback that calls the activity's onShareSuccess whenever a result arrives, without
 * reading the result; the bundle and error callbacks do nothing, so a failed request does not
 * reach the activity.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Bundle;

import net.dalrira.HttpResultWrap;
import net.calnovan.HttpDataAsynHelper;

/**
 * HTTP callback that reports share success.
 */
class ShareCallback implements HttpDataAsynHelper.HttpDataCallback {

    final BaseActivity activity;
    
    ShareCallback(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(HttpResultWrap hrw) {
        activity.onShareSuccess();
    }

    @Override
    public void onBundle(Bundle bundle) {
        // Not used
    }

    @Override
    public void onError(Exception e) {
        // Not used
    }
}
