package com.elvavan.cnmeach.common.util.callback.listener;

/**
 * 聊吧页面的回调标记接口(没有被调用的方法).
 */
public interface CallbackListener {
}
