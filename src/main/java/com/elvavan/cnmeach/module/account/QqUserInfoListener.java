/*
 * When the user-info request completes, takes the nickname from the JSON response and the open id
 * from page.qqAuth. It then starts third-party login type 5.
 */
package com.elvavan.cnmeach.module.account;

import org.json.JSONException;
import org.json.JSONObject;

import tencent.ITencent;

class QqUserInfoListener implements ITencent.RequestListener {

    final PageLogin page;

    QqUserInfoListener(PageLogin page) {
        this.page = page;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(JSONObject response, Object obj) {
        // getString throws when "nickname" is absent, skipping the openId read; login still goes
        // out with the page's earlier openId.
        try {
            this.page.nickname = response.getString("nickname");
            this.page.openId = this.page.qqAuth.getOpenId();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.page.SendThirdPartLogin(5, this.page.openId);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(int status, String message) {
    }
}
