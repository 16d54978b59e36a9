/*
 * Finds the name of the process this code runs in by matching the current pid against the running
 * processes the activity manager reports, through one instance created when the class loads.
 */
package com.elvavan.cnmeach.common.util;

import android.app.ActivityManager;
import android.content.Context;

import com.elvavan.cnmeach.App;

public class GetCurProcessName {
    public static GetCurProcessName instance = new GetCurProcessName();

    private GetCurProcessName() {
    }

    public static GetCurProcessName getInstance() {
        return instance;
    }

    public String getCurProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager)
                App.ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // Reached when no running process entry has the current pid.
        return "";
    }
}
