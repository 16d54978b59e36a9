/*
 * Shows a toast over the current activity with the gold, silver coin, experience and glamour
 * amounts from a mission award result. Nothing is shown when the result is null or the current
 * activity is missing or finishing.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.app.Activity;

import com.elvavan.cnmeach.common.util.MyViewUtil;
import com.elvavan.cnmeach.common.util.image.ActivityManager;

import net.dalrira.GetMissionAwardResult;

/**
 * 每日登录奖励: 在当前页面上飘出这次得到的金币, 银币, 经验和魅力 (都为 0 时不显示).
 */
public class MissionAwardAnimation {

    public static void show(GetMissionAwardResult result) {
        Activity activity = ActivityManager.getActivityManager().getCurrentActivity();
        if (result == null || activity == null || activity.isFinishing()) {
            return;
        }
        MyViewUtil.showRewardAllToast(activity, result.getGold(), result.getYinbi(), result.getExp(),
                result.getGlamour());
    }
}
