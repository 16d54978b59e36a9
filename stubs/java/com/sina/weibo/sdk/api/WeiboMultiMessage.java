/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api): a post with text and image.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
