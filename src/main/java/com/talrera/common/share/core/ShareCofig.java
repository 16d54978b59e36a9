/*
 * Immutable pair of a platform's appid and app secret. ShareManager shares one instance between QQ
 * and Qzone and one between the two WeChat targets.
 */
package com.talrera.common.share.core;

/**
 * 一个分享平台的应用配置: 平台给的 appid 和 secret.
 */
public class ShareCofig {
    private final String appid;
    private final String appSecret;

    public ShareCofig(String appid, String appSecret) {
        this.appid = appid;
        this.appSecret = appSecret;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
