package com.talrera.common.share.core;

/**
 * 一次分享的结果, 经 EventBus 发给页面. code: 1 成功, 2 取消, 3 失败.
 */
public class ShareRespond {
    public ShareManager.SharePlatform sharePlatform;
    public int code;
    public String msg;

    @Override
    public String toString() {
        return "ShareRespond{sharePlatform=" + sharePlatform + ", code=" + code + ", msg=" + msg + "}";
    }
}
