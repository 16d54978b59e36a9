/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api): the text part of a post.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
