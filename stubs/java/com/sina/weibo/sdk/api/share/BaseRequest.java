/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share): a request to Weibo.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
