package com.elvavan.cnmeach.module.show.helper;

/** Told when the room's voice or picture playback stops: the current one, or all of it. */
public interface ShowMediaListener {
    void onMediaStopped();

    void onAllMediaStopped();
}
