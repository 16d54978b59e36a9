package com.elvavan.cnmeach.common.util.media.player;

/**
 * 聊吧页面的播放器标记接口(没有被调用的方法).
 */
public interface PlayerCallback {
}
