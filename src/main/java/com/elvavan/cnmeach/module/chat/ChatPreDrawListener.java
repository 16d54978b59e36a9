/*
 * Syncs a voice message's play animation with the audio player on the first pre-draw pass. If the
 * player is playing audio whose view id equals this message's id, the animation starts and the
 * message becomes the current voice message. Otherwise, an animation that is still running is
 * stopped through the adapter.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;

import net.dalrira.Message;

class ChatPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
    final ChatAdapter adapter;
    final Message message;
    final AnimationDrawable drawable;
    final ChatMsgUtil.ViewHolder holder;
    int count;

    ChatPreDrawListener(ChatAdapter adapter,Message message, AnimationDrawable drawable, ChatMsgUtil.ViewHolder holder) {
        count = 0;
        this.adapter = adapter;
        this.message = message;
        this.drawable = drawable;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        // The count gate means only the first call does any work; later passes return true at
        // once, so drawing goes on.
        if (count > 0) {
            return true;
        }
        count++;
        if (adapter.chatMsgUtil.video.isPlayAudio()
                && adapter.chatMsgUtil.video.getViewId().equals(
                message.getMsgId())) {
            Log.i("cby", "msgId:" + message.getMsgId()
                    + ";viewId:" + adapter.chatMsgUtil.video.getViewId());
            drawable.start();
            adapter.chatMsgUtil.currentVoiceMsg = message;
        } else if (drawable.isRunning()) {
            adapter.stopAnim(holder, drawable);
        }
        return true;
    }
}
