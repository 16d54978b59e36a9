package com.elvavan.cnmeach.module.account;

import org.json.JSONObject;

import tencent.ITencent;

class QqLoginListener implements ITencent.RequestListener {

    final PageLogin page;

    QqLoginListener(PageLogin page) {
        this.page = page;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(JSONObject response, Object obj) {
    }

    @Override
    public void onCancel() {
        // Cancelling resets the QQ login and sets loginType back to 5.
        this.page.resetQqLogin();
        this.page.loginType = 5;
    }

    @Override
    public void onError(int status, String message) {
        // An error resets the QQ login and sets loginType back to 5, then shows the toast on the
        // UI thread.
        this.page.resetQqLogin();
        this.page.loginType = 5;
        this.page.runOnUiThread(new QqLoginFailToast(this));
    }
}
