/*
 * Defaults isNormal to false, so details come from level_info unless arguments override.
 */
package com.elvavan.cnmeach.module.task;

/**
 * 成长任务一步的详情 (任务列表点一行打开, 参数见 NewMissionDetailFragment).
 */
public class LevelItemDetailFragment extends NewMissionDetailFragment {
    public LevelItemDetailFragment() {
        isNormal = false;
    }
}
