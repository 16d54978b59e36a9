package com.elvavan.cnmeach.common.util.image.cache.disk.impl;

/**
 * 聊吧图片的磁盘缓存(图片由图片加载库缓存, 这里没有别的内容).
 */
public class ImageDiskCache {
}
