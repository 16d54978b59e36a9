package com.elvavan.cnmeach.common.util;

/**
 * 聊吧页面接收 ChatBarMsgUtil 事件的标记接口 (ChatBarMsgUtil.setCallback).
 */
public interface BarEventListener {
}
