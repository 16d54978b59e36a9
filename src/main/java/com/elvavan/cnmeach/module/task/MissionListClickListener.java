/*
 * Growth task table row click: opens the mission at that index as a growth step.
 */
package com.elvavan.cnmeach.module.task;

import com.alstudio.view.tableview.ALTableView;

/**
 * 成长任务表的一行: 打开那一个任务(第 index 个).
 */
class MissionListClickListener implements ALTableView.ClickListener {
    final NewTaskActivity activity;

    MissionListClickListener(NewTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        // Rows and missionList share indices; an index outside the list is ignored instead of
        // throwing.
        if (index >= 0 && index < activity.missionList.size()) {
            activity.openMission(activity.missionList.get(index), false, index);
        }
    }
}
