package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.util.task.listener.TaskListener;

/**
 * Runs the bar screen's tasks while the screen is shown: started on resume, stopped when released.
 */
class BarTaskController  {
    final ChatBarActivity activity;
    final TaskListener listener;

    BarTaskController(ChatBarActivity activity, TaskListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    boolean started;

    void start() {
        started = true;
    }

    void stop() {
        started = false;
    }
}
