package com.elvavan.cnmeach.module.liaoba.listener;

import net.dalrira.ChatMessage;

/**
 * What a red packet in the chat bar (its row, its grab dialog) asks the chat bar screen to do:
 * grab it, open its detail, or load who grabbed it.
 */
public interface ChatBarItemListener {

    /** Tries to grab the packet with that id. */
    void grabRedPacket(String pid);

    /** Opens the detail of the packet last grabbed or opened. */
    void openRedPacketDetail();

    /** Loads who grabbed the packet of that message. */
    void requestRedPacketRecord(ChatMessage message);
}
