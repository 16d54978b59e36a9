/*
 * Stops the shared playing animation, resets it to its first frame and sends message 3 to the
 * voice handler; each step is skipped when its field is null.
 */
package com.elvavan.cnmeach.common.util;

/**
 * 聊吧语音播完或出错: 停掉喇叭动画并告诉聊吧页面(消息 3: 语音停了).
 */
class PlayerListener {
    final ChatBarMsgUtil util;

    PlayerListener(ChatBarMsgUtil util) {
        this.util = util;
    }

    void onPlayStopped() {
        if (util.playingAnimation != null) {
            util.playingAnimation.stop();
            util.playingAnimation.selectDrawable(0);
        }
        if (util.voiceHandler != null) {
            util.voiceHandler.sendEmptyMessage(3);
        }
    }
}
