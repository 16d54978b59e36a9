/*
 * Sets isNormal true, so details come from daily_info unless arguments override.
 */
package com.elvavan.cnmeach.module.task;

/**
 * 日常/特殊任务的详情 (任务列表点一行打开, 参数见 NewMissionDetailFragment).
 */
public class NormalItemDetailFragment extends NewMissionDetailFragment {
    public NormalItemDetailFragment() {
        isNormal = true;
    }
}
