package com.elvavan.cnmeach.common.view;

/** A screen that the chat-room views report to. */
public interface ShowEventListener {

    /** The marquee strip has finished showing its notice. */
    void onMarqueeEnd();
}
