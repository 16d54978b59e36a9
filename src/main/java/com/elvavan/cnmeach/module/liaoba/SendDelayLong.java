/*
 * Messages whose packet id equals the reply's get send state 0 and its message id, and the whole
 * messageList is then reloaded into msgUtil.
 */
package com.elvavan.cnmeach.module.liaoba;

import net.calnovan.NetResult;
import net.dalrira.ChatMessage;

/**
 * The server took a sent game message (handled after its animation): the message shows as sent.
 */
class SendDelayLong implements Runnable {
    final ChatBarActivity activity;
    final NetResult result;

    SendDelayLong(ChatBarActivity activity, NetResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // Only a ChatMessage payload is used; anything else returns at once.
        if (!(result.getData() instanceof ChatMessage)) {
            return;
        }
        ChatMessage sent = (ChatMessage) result.getData();
        for (ChatMessage message : activity.messageList) {
            // Matching is on packet id alone, so duplicates are all marked.
            if (message.getPacketId() != null && message.getPacketId().equals(sent.getPacketId())) {
                message.setSendState(0);
                // Keeps the local id when the reply has none.
                if (sent.getMessageId() != null) {
                    message.setMessageId(sent.getMessageId());
                }
            }
        }
        if (activity.msgUtil != null) {
            activity.msgUtil.loadMessages(activity.messageList, -1);
        }
    }
}
