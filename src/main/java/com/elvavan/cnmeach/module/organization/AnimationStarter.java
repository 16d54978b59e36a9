/*
 * Runnable that starts the given frame animation when it runs, so posting it with a delay defers
 * the start of the animation.
 */
package com.elvavan.cnmeach.module.organization;

import android.graphics.drawable.AnimationDrawable;

/**
 * 活跃榜上正在说话的公会：延迟后启动语音图标的帧动画。
 */
class AnimationStarter implements Runnable {
    final OrganizationActiveRankDetailsAdapter adapter;
    final AnimationDrawable animationDrawable;

    AnimationStarter(OrganizationActiveRankDetailsAdapter adapter, AnimationDrawable animationDrawable) {
        this.adapter = adapter;
        this.animationDrawable = animationDrawable;
    }

    @Override
    public void run() {
        // A null drawable is skipped, so a row with no animated icon does nothing.
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }
}
