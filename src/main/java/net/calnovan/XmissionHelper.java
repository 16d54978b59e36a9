/*
 * Reports whether the boolean preference stored under TaskUtils.openedKey() is set, counting an
 * unset preference as false.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.PreferenceUtils;

/**
 * 宝箱任务(xmission): 这个账号是否已打开宝箱 (TaskUtils.onXmissionOpened 记下); 打开过的直接进任务详情.
 */
public class XmissionHelper {

    public static boolean hasActiveXmission() {
        return PreferenceUtils.getBooleanVal(TaskUtils.openedKey(), false);
    }
}
