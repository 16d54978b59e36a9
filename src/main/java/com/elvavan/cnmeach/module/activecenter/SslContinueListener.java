package com.elvavan.cnmeach.module.activecenter;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * 证书有问题时用户选继续: 接着加载.
 */
class SslContinueListener implements DialogInterface.OnClickListener {
    final ActiveCenterActivity.ActivityWebViewClient client;
    final SslErrorHandler handler;

    SslContinueListener(ActiveCenterActivity.ActivityWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
