package com.elvavan.cnmeach.module.activecenter;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * 证书有问题时用户选取消: 不加载.
 */
class SslCancelListener implements DialogInterface.OnClickListener {
    final ActiveCenterActivity.ActivityWebViewClient client;
    final SslErrorHandler handler;

    SslCancelListener(ActiveCenterActivity.ActivityWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
