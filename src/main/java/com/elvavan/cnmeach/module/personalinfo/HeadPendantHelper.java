/*
 * Decides whether to show a head pendant for a user and records when one was last shown. It keeps
 * one preference timestamp under "head_pendant", shared by every instance. shouldShowPendant needs
 * a pendant name, an empty activity name on App.myVcard, and at least a day since
 * markPendantShown.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.PreferenceUtils;

public class HeadPendantHelper {

    private Context context;

    private User user;

    /**
     * 86 400 000 ms is 24 hours.
     */
    private static int pendantIntervalMs = 86400000;

    public HeadPendantHelper(Context context, User user) {
        this.context = context;
        this.user = user;
    }

    private long getLastPendantShownTime() {
        // Returns 0 when nothing is stored, so the first check always passes the interval test.
        long time = PreferenceUtils.getLongVal("head_pendant",
                0l);

        return time;
    }

    public void markPendantShown() {
        PreferenceUtils.saveLongVal("head_pendant",
                System.currentTimeMillis());
    }

    public boolean shouldShowPendant() {
        return user != null
                && !TextUtils.isEmpty(user.getApendantName())
                && TextUtils.isEmpty(App.myVcard.getActivityName())
                && (System.currentTimeMillis() - getLastPendantShownTime()) >= pendantIntervalMs;
    }
}
