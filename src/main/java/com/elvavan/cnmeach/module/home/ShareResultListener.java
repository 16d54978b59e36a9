/*
 * HTTP callback for a task share request. Only onBundle does anything, logging a completion
 * message, while results and errors pass without effect.
 */
package com.elvavan.cnmeach.module.home;

import android.os.Bundle;

import com.elvavan.cnmeach.common.util.LogcatUtil;

import net.dalrira.HttpResultWrap;
import net.calnovan.HttpDataAsynHelper.HttpDataCallback;

class ShareResultListener implements HttpDataCallback {
    ShareResultListener(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;

    @Override
    public void onResult(HttpResultWrap result) {
    }

    @Override
    public void onBundle(Bundle result) {
        LogcatUtil.info("第三方分享 任务分享完成：");
    }

    @Override
    public void onError(Exception e) {

    }

}
