/*
 * Marks the xmission chest as opened, stored as a true boolean preference under a key built from
 * the logged-in account's username.
 */
package net.calnovan;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.PreferenceUtils;

/**
 * 宝箱任务(xmission): 打开宝箱后记下(按账号), 之后任务页直接进任务详情 (见 MissionConfig).
 */
public class TaskUtils {

    static String openedKey() {
        String user = App.myAccount != null ? App.myAccount.getUsername() : null;
        // With no account or no username the key gets an empty suffix, so all such cases share one
        // key.
        return "xmission_opened_" + (user == null ? "" : user);
    }

    public static void onXmissionOpened() {
        PreferenceUtils.saveBooleanVal(openedKey(), true);
    }
}
