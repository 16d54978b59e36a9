/*
 * One-shot pre-draw check that pulls the highlight image's left margin back so the image fits
 * inside the root's measured width.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 新手引导：第一次绘制前把高亮图的边距再定一次（以量得的宽度为准，不超出屏幕右边），然后移除自己。
 */
class GuildPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final GuildCreateOrganizationActivity activity;
    final View root;
    final FrameLayout.LayoutParams layoutParams;
    final ImageView darkImage;

    GuildPreDrawListener(GuildCreateOrganizationActivity activity, View root,
                         FrameLayout.LayoutParams layoutParams, ImageView darkImage) {
        this.activity = activity;
        this.root = root;
        this.layoutParams = layoutParams;
        this.darkImage = darkImage;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so the adjustment runs only once, even though changing
        // the layout causes another pass.
        darkImage.getViewTreeObserver().removeOnPreDrawListener(this);
        int width = root.getWidth();
        // Example: root width 720, image width 200, margin 600. That gives 800, which is more than
        // 720, so the margin becomes 520.
        if (width > 0 && layoutParams.leftMargin + darkImage.getWidth() > width) {
            layoutParams.leftMargin = Math.max(0, width - darkImage.getWidth());
            darkImage.setLayoutParams(layoutParams);
            // Returning false cancels this frame, so the view is drawn next time with the new
            // margin.
            return false;
        }
        return true;
    }
}
