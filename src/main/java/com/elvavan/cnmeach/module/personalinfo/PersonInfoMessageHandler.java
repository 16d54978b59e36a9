/*
 * Handles two message codes for NewPersonInfo and ignores any other what value. Code 3 kills all
 * activities through App, and code 2 runs start-up checks.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

class PersonInfoMessageHandler extends Handler {
    final NewPersonInfo personInfo;
    PersonInfoMessageHandler(NewPersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // 启用gps
                if (App.isNeedEnableGpsModule) {
                    personInfo.enableGps();
                }

                if (App.isNeedCleanCache && App.sysSettings.isNeedCleanCache()
                        && !App.isNewVersionAlert && !App.isNeedEnableGpsModule) {
                    String cleanSize = "";
                    // When msg.obj is set it must be a String holding the size to show; otherwise
                    // an empty string is passed.
                    if (msg.obj != null) {
                        cleanSize = (String) msg.obj;
                    }

                    if (!personInfo.cacheCleaned) {
                        personInfo.showCacheDialog(cleanSize);
                    }
                }

                break;
            case 3:
                App.killAllActivities();
                break;
        }
    }
}
