/*
 * Plays the sender's avatar pop-up and a rose animation on the current activity, then posts a stop
 * on the main thread after a fixed delay. The small and large variants differ only in that delay,
 * 3000 or 6000 ms. Only the sender id is passed on; the avatar-only call shows the pop-up without
 * roses.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.image.ActivityManager;

/**
 * 广场上的送花/头像特效, 显示在当前页面上: 送花人头像弹出, 然后玫瑰飘落一阵.
 * 99 朵为小动画(飘 SMALL_MS), 999 朵以上为大动画(飘 LARGE_MS).
 */
public class PlazaAnimationUtil {

    private static final long SMALL_MS = 3000;
    private static final long LARGE_MS = 6000;
    /**
     * Bound to the main looper, so STOP runs on the UI thread whatever thread posted it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable STOP = new Runnable() {
        @Override
        public void run() {
            AnimationUtils.stopAnimation();
        }
    };

    private static void flowers(String senderFileId, long ms) {
        BaseActivity activity = ActivityManager.getActivityManager().getCurrentActivity();
        if (activity == null) {
            return;
        }
        AnimationUtils.showSenderAvatarAnimation(activity, senderFileId, "PlazaAnimationUtil");
        AnimationUtils.startAnimation(activity, AnimationUtils.AnimationType.TYPE_ROSE);
        // Dropping any pending STOP first makes a new animation restart the countdown. For
        // example, a small one at 0 s and a large one at 1 s both stop at 7 s, not at 3 s.
        HANDLER.removeCallbacks(STOP);
        HANDLER.postDelayed(STOP, ms);
    }

    public static void playSmallFlowerAnimation(String senderFileId, String receiverFileId, int flowers) {
        flowers(senderFileId, SMALL_MS);
    }

    public static void playLargeFlowerAnimation(String senderFileId, String receiverFileId, int flowers) {
        flowers(senderFileId, LARGE_MS);
    }

    /** 发帖人的头像在页面中央弹出 */
    public static void playAvatarAnimation(String nick, String avatar) {
        BaseActivity activity = ActivityManager.getActivityManager().getCurrentActivity();
        if (activity != null) {
            AnimationUtils.showSenderAvatarAnimation(activity, avatar, "PlazaAnimationUtil");
        }
    }
}
