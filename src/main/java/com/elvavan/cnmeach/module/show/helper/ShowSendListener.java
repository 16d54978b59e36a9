package com.elvavan.cnmeach.module.show.helper;

/**
 * Told when ShowSendManager has sent a media message: its type ("voice" or "pic"), whether it went
 * out, and how many were sent.
 */
public interface ShowSendListener {
    void onGameResult(String mtype, boolean handle, int count);
}
