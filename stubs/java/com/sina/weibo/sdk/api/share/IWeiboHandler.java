/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share): told Weibo's answer by
 * IWeiboShareAPI.handleWeiboResponse.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
