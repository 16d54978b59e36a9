/*
 * Per-row click handler that hides a voice message's unread mark, then asks ChatBarMsgUtil to play
 * the message for that holder.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

/**
 * 点语音消息: 播放, 再点停止.
 */
class VoiceClickListener implements View.OnClickListener {
    final ChatBarMsgUtil util;
    final MessageViewHolder holder;

    VoiceClickListener(ChatBarMsgUtil util, MessageViewHolder holder) {
        this.util = util;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The unread icon may be absent in the holder, so it is checked for null.
        if (holder.voiceUnreadIcon != null) {
            holder.voiceUnreadIcon.setVisibility(View.GONE);
        }
        util.playVoiceMessage(holder);
    }
}
