/*
 * Callback for PageLogin's Weixin login. onStart shows progress, and cancel, timeout and failure
 * each only hide it. On success it copies the user's nick, sex and image file id, the open id, the
 * access token and the User onto the page. It then sets loginType 6 on the page and on
 * App.myAccount and starts third-party login type 6 with the open id.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.weixin.WeixinUtil;
import com.elvavan.cnmeach.module.personalinfo.User;

class WeixinLoginListener implements WeixinUtil.WeixinLoginCallback {

    final PageLogin page;

    WeixinLoginListener(PageLogin page) {
        this.page = page;
    }

    @Override
    public void onStart() {
        this.page.showLoadingProgress();
    }

    @Override
    public void onSuccess(User user, String openId, String accessToken) {
        this.page.nickname = user.getNick();
        this.page.openId = openId;
        this.page.sex = user.getSex();
        this.page.avatarFileId = user.getImageFileId();
        this.page.loginType = 6;
        this.page.accessToken = accessToken;
        this.page.user = user;
        // The image file id is also kept as App.weixinHeadUrl. PageLoginThirdPartLoginReceiver sets that
        // back to null once a uid arrives.
        App.weixinHeadUrl = user.getImageFileId();
        // Set on App.myAccount here as well; PageLoginThirdPartLoginReceiver sets it again from
        // page.loginType when a uid arrives.
        App.myAccount.setLoginType(this.page.loginType);
        this.page.SendThirdPartLogin(6, this.page.openId);
    }

    @Override
    public void onCancel() {
        this.page.dismissLoadingProgress();
    }

    @Override
    public void onTimeout() {
        this.page.dismissLoadingProgress();
    }

    @Override
    public void onFail() {
        this.page.dismissLoadingProgress();
    }
}
