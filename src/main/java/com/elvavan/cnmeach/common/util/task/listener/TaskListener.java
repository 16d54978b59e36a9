package com.elvavan.cnmeach.common.util.task.listener;

/**
 * 聊吧页面的后台任务标记接口(没有被调用的方法).
 */
public interface TaskListener {
}
