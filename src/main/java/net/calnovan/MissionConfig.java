/*
 * Reads a stored flag under TaskUtils.openedKey(); when absent it is false, so the box opens
 * first.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.PreferenceUtils;

/**
 * 任务页打开宝箱任务时去哪: 宝箱已打开过(TaskUtils.onXmissionOpened)就直接进任务详情, 否则先开宝箱.
 */
public class MissionConfig {

    public static boolean useMissionDetail() {
        return PreferenceUtils.getBooleanVal(TaskUtils.openedKey(), false);
    }
}
