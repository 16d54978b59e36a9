/*
 * Mutable holder for one third-party login result: the platform, a numeric code and, on success,
 * the user.
 */
package com.talrera.common.register;

import com.talrera.common.register.bean.ThirdPartyUser;
import com.talrera.common.share.core.ShareManager;

/**
 * 第三方登录的结果, 登录页关闭时经 EventBus 发出. code: 1 成功(带 user), 其他为未登上.
 */
public class ThirdPartyRespond {
    private ShareManager.SharePlatform platform;
    private int code;
    private ThirdPartyUser user;

    public ShareManager.SharePlatform getPlatform() {
        return platform;
    }

    public void setPlatform(ShareManager.SharePlatform platform) {
        this.platform = platform;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ThirdPartyUser getUser() {
        return user;
    }

    public void setUser(ThirdPartyUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Only the user's openid and nick are printed, never the access token or other profile
        // fields. With no user that part is left out, for example ThirdPartyRespond{platform=qq,
        // code=2}.
        return "ThirdPartyRespond{platform=" + platform + ", code=" + code
                + (user == null ? "" : ", openId=" + user.getOpenId() + ", nick=" + user.getNick()) + "}";
    }
}
