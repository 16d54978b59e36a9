/*
 * Plays or stops the voice message stored in the clicked view's tag. It first resets three adapter
 * index counters and lets the adapter take the click as a download instead.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;

import net.dalrira.Message;

class ChatVoiceClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ChatMsgUtil.ViewHolder holder;

    ChatVoiceClickListener(ChatAdapter adapter, ChatMsgUtil.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Message msg = (Message) v.getTag();
        adapter.currentNoReadIndex = 0;
        adapter.currentNoViewIndex = 0;
        adapter.currentUnReadIndex = 0;
        adapter.clickOrientation(msg);
        // When the adapter handles the click as a download, playback is skipped and the current
        // voice message is left unchanged.
        if (adapter.processingWhetherDownload(msg, holder)) {
            return;
        }
        // Picking a different message stops the current audio before the new one is toggled.
        if (!msg.equals(adapter.chatMsgUtil.currentVoiceMsg)) {
            adapter.chatMsgUtil.stopAudio();
        }
        adapter.voicePlayAndStop(msg, holder);
        adapter.chatMsgUtil.currentVoiceMsg = msg;
    }
}
