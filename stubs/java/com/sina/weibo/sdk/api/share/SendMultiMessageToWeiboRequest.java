/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share): post a message on Weibo.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;
}
