/*
 * Lazily created singleton that holds the signing key string and hands it out through getSignKey;
 * creation is synchronized so that concurrent first calls share one instance.
 */
package com.talrera;

/**
 * 应用与服务器约定的签名密钥: 请求头的 sign 由它与时间戳, 用户名一起算出.
 */
public class TalreraLibManager {
    private static TalreraLibManager instance;

    /** 签名密钥; 发布时换成与服务器约定的那个 */
    private final String signKey = "SIGN_KEY_PLACEHOLDER";

    public static synchronized TalreraLibManager getInstance() {
        if (instance == null) {
            instance = new TalreraLibManager();
        }
        return instance;
    }

    public String getSignKey() {
        return signKey;
    }
}
