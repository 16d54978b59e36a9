package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.view.ResizeLayout;

/** The keyboard opened (the screen shrank): the newest message stays in view. */
class SecretaryResizeListener implements ResizeLayout.OnResizeListener {
    final SecretaryActivity activity;

    SecretaryResizeListener(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        if (oldh != 0 && h < oldh) {
            activity.secretaryMsgUtil.scrollToBottom();
        }
    }
}
