/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api): the image part of a post, as bytes or a
 * file path.
 */
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
    public String imagePath;
}
