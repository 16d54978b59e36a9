/*
 * Current task table row click: maps the task id saved for that row to a task home page.
 */
package com.elvavan.cnmeach.module.task;

import com.alstudio.view.tableview.ALTableView;

/**
 * "当前"任务表的一行: 按这一行记下的任务 id 打开任务首页的相应页签
 * (11 全部任务 -> 成长, 12 日常任务 -> 日常, 14 主线任务 -> 特殊).
 */
class TaskMenuClickListener implements ALTableView.ClickListener {
    final NewTaskActivity activity;

    TaskMenuClickListener(NewTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        // Guards against indices beyond shownTaskIds; ids other than 11, 12 and 14 fall to default
        // and open nothing.
        if (index < 0 || index >= activity.shownTaskIds.size()) {
            return;
        }
        switch (activity.shownTaskIds.get(index)) {
            case 11:
                // Page 2 is growth, 0 daily, 1 special, as in TaskTabChangeListener.
                NewTaskHomeActivity.start(activity, 2);
                break;
            case 12:
                NewTaskHomeActivity.start(activity, 0);
                break;
            case 14:
                NewTaskHomeActivity.start(activity, 1);
                break;
            default:
                break;
        }
    }
}
