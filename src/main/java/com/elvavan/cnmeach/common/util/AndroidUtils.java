package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 去应用市场: 下载新版本, 给应用评分.
 */
public class AndroidUtils {

    /** 打开本应用在应用市场的页面; 没有应用市场时提示 */
    public static void openAppMarket(Activity activity) {
        if (activity == null) {
            return;
        }
        // The package name is read from the activity, so the page that opens is always the listing
        // for this installed app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastManager.getInstance().show("没有找到应用市场");
        }
    }

    public static void openMarketRating(Activity activity) {
        openAppMarket(activity);
    }

    public static void openMarketForRating(Activity activity) {
        openAppMarket(activity);
    }

    /** 首页确认对话框点了确认: 去应用市场 */
    public static void handleConfirm(Activity activity) {
        openAppMarket(activity);
    }
}
