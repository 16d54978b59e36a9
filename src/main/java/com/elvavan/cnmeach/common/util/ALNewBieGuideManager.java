/*
 * Shows a one-time AlertDialog with an OK button for a feature, tracked by a preference flag. show
 * skips when the activity is null or finishing or the flag is already set; otherwise it sets the
 * flag, reports a SHOW_NEWBIE_GUIDE event with the guide id, and then shows the dialog. Both
 * static overloads and showPlazaTip funnel into show.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.elvavan.cnmeach.R;

/**
 * 新手引导: 每个功能第一次进入时弹一次说明, 看过的记在本机(按功能的键).
 */
public class ALNewBieGuideManager {

    private static final String KEY_PLAZA_TIP = "guide_plaza_tip_shown";
    private static ALNewBieGuideManager manager;

    public static synchronized ALNewBieGuideManager getManager() {
        if (manager == null) {
            manager = new ALNewBieGuideManager();
        }
        return manager;
    }

    private ALNewBieGuideManager() {
    }

    public static void showGuildDialoge(String key, Activity activity, String title, String message, int iconRes,
                                        String guideId) {
        show(key, activity, title, message, iconRes, guideId);
    }

    public static void showGuildDialoge(String key, Activity activity, String title, String message, int iconRes,
                                        int guideId) {
        // An int guide id is sent as its decimal text, so 7 and "7" are reported the same way.
        show(key, activity, title, message, iconRes, String.valueOf(guideId));
    }

    private static void show(String key, Activity activity, String title, String message, int iconRes,
                             String guideId) {
        if (activity == null || activity.isFinishing() || PreferenceUtils.getBooleanVal(key, false)) {
            return;
        }
        // The flag is saved before showing, so the guide counts as seen even if OK is never
        // tapped.
        PreferenceUtils.saveBooleanVal(key, true);
        UmengUtils.onEvent(activity, "SHOW_NEWBIE_GUIDE", new String[]{"guide"}, new String[]{guideId});
        // A null button listener means OK only closes the dialog.
        new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** 第一次进广场: 说明一次广场怎么玩 */
    public void showPlazaTip(Activity activity) {
        if (activity == null) {
            return;
        }
        // Icon 0 shows no icon; this guide reports itself under the id plaza.
        show(KEY_PLAZA_TIP, activity, activity.getString(R.string.string_plaza),
                "在广场可以听大家的语音, 也可以发语音, 送花和玩小游戏.", 0, "plaza");
    }
}
