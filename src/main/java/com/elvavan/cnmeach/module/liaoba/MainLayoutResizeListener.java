package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.view.ResizeLayout;

/**
 * The screen shrank (keyboard up) or grew back: the flag follows and the newest message stays in view.
 */
class MainLayoutResizeListener implements ResizeLayout.OnResizeListener {
    final ChatBarActivity activity;

    MainLayoutResizeListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        activity.isKeyboardUp = oldh > 0 && h < oldh;
        if (activity.msgUtil != null) {
            activity.msgUtil.scrollToBottomDelayed();
        }
    }
}
