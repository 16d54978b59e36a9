package com.elvavan.cnmeach.common.util.image.loader;

/**
 * 聊吧页面的图片加载标记接口(没有被调用的方法).
 */
public interface ImageLoadListener {
}
