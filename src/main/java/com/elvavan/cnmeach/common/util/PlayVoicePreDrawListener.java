/*
 * Pre-draw hook that restarts the ChatBarMsgUtil voice animation before a frame if it exists and
 * has stopped; returning true lets each draw proceed.
 */
package com.elvavan.cnmeach.common.util;

import android.view.ViewTreeObserver;

/**
 * 正在播的语音消息的喇叭在重新画出来时接着动.
 */
class PlayVoicePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ChatBarMsgUtil util;

    PlayVoicePreDrawListener(ChatBarMsgUtil util) {
        this.util = util;
    }

    @Override
    public boolean onPreDraw() {
        if (util.voiceAnimation != null && !util.voiceAnimation.isRunning()) {
            util.voiceAnimation.start();
        }
        return true;
    }
}
