package com.elvavan.cnmeach.common.util;

/**
 * 聊吧页面的工具回调标记接口(没有被调用的方法).
 */
public interface UtilListener {
}
