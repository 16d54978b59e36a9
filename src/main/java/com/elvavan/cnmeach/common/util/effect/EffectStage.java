/*
 * Shared playback for every show effect. play picks a page, schedules the page's queue callback
 * for queued effects, pops each non-empty avatar, starts the particles, and posts one shared stop
 * task after durationMs. stop cancels that pending stop and ends the particles at once.
 */
package com.elvavan.cnmeach.common.util.effect;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.image.ActivityManager;

/**
 * 秀场各种特效的共同做法: 在当前页面上弹出相关人的头像, 同时飘一阵粒子, durationMs 后停.
 * 排队播放的特效(notify 为 true)结束时告诉页面 onEffectFinished, 页面的特效队列才往下走.
 */
final class EffectStage {

    /**
     * Bound to the main looper, so the delayed stop and the finish callback run on the UI thread
     * whichever thread called play.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks can cancel the stop that an earlier effect left
     * pending.
     */
    private static final Runnable STOP = new Runnable() {
        @Override
        public void run() {
            AnimationUtils.stopAnimation();
        }
    };

    private EffectStage() {
    }

    static void play(Activity activity, AnimationUtils.AnimationType particles, long durationMs, boolean notify,
                     String... avatars) {
        // A null activity means the top page from ActivityManager; a missing or finishing page
        // gets nothing, not even the queue callback.
        final Activity target = activity != null ? activity : ActivityManager.getActivityManager().getCurrentActivity();
        if (target == null || target.isFinishing()) {
            return;
        }
        // Only queued effects on a BaseActivity get the finish callback; it fires after durationMs
        // unless the page is finishing by then.
        if (notify && target instanceof BaseActivity) {
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!target.isFinishing()) {
                        ((BaseActivity) target).onEffectFinished();
                    }
                }
            }, durationMs);
        }
        if (avatars != null) {
            for (String avatar : avatars) {
                if (avatar != null && avatar.length() > 0) {
                    AnimationUtils.showSenderAvatarAnimation(target, avatar, "EffectStage");
                }
            }
        }
        AnimationUtils.startAnimation(target, particles);
        // Restarts the stop timer: effect A (5000 ms) starts, and effect B (3000 ms) starts 1000
        // ms later, so the particles stop at 4000 ms, not at A's 5000 ms.
        HANDLER.removeCallbacks(STOP);
        HANDLER.postDelayed(STOP, durationMs);
    }

    /**
     * Ends the particles now; finish callbacks already posted by play are not removed and still
     * fire on time.
     */
    static void stop() {
        HANDLER.removeCallbacks(STOP);
        AnimationUtils.stopAnimation();
    }
}
