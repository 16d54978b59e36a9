/*
 * Runs submitted tasks one at a time, in order, on a single background thread shared by the whole
 * process through an eagerly created instance.
 */
package com.elvavan.cnmeach.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个后台线程按提交顺序逐个执行任务(如往连接里写数据, 不能放在主线程).
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * The thread is never shut down; if a task throws, the executor starts a new thread and the
     * queued tasks still run.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    private TaskExecutor() {
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
