/*
 * Download callback for app icons: a failure prints the exception's stack trace, and a finished
 * download logs its result string at error level.
 */
package com.elvavan.cnmeach;

import com.talrera.lib.http.CommonDownloadListener;
import com.orhanobut.logger.Logger;

class AppIconDownloadListener extends CommonDownloadListener{
    final App app;
    AppIconDownloadListener(App app) {
        this.app = app;
    }
    @Override
    public void onDownloadError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onFinish(String result) {
        Logger.e("downappicon----" + ">>", "onFinish: " + result);
    }
}
