/*
 * Runnable that builds a looping AnimationDrawable from the given drawable resource ids, sets it
 * on the ImageView and starts it. Every run builds a fresh drawable, so running it again replaces
 * the previous animation; null or empty frames leave the view unchanged.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * MyViewUtil 图片提示里的逐帧动画: 把各帧图片循环播放在 view 上(每帧 FRAME_MS 毫秒).
 */
class ImageFramePlayer implements Runnable {

    private static final int FRAME_MS = 200;

    final ImageView view;
    final int[] frames;
    final Context context;

    ImageFramePlayer(ImageView view, int[] frames, Context context) {
        this.view = view;
        this.frames = frames;
        this.context = context;
    }

    @Override
    public void run() {
        if (frames == null || frames.length == 0) {
            return;
        }
        // Each frame lasts 200 ms, so five frames make one full cycle per second.
        AnimationDrawable anim = new AnimationDrawable();
        for (int res : frames) {
            // An id that does not exist makes getDrawable throw Resources.NotFoundException; the
            // null check only skips resources that resolve to null.
            Drawable d = context.getResources().getDrawable(res);
            if (d != null) {
                anim.addFrame(d, FRAME_MS);
            }
        }
        anim.setOneShot(false);
        view.setImageDrawable(anim);
        // Started after it is set on the view, so the drawable is already attached when it begins.
        anim.start();
    }
}
