/*
 * Singleton relay between the media players and the screen. notifyStart, notifyComplete and
 * notifyStopped update currentMessage and forward to the one registered callback, if any.
 * currentMessage is null from a completion or stop until the next start.
 */
package com.elvavan.cnmeach.module.show.helper;

import com.elvavan.cnmeach.module.show.model.ShowMessage;

/**
 * The media message the room shows now, and the screen told about its start, end and stop. A
 * played message is added to ShowManager's played messages.
 */
public class ShowMediaManager {
    private static ShowMediaManager instance;

    private ShowMediaCallback callback;
    private ShowMessage currentMessage;

    private ShowMediaManager() {
    }

    public static synchronized ShowMediaManager getInstance() {
        if (instance == null) {
            instance = new ShowMediaManager();
        }
        return instance;
    }

    public void setCallback(ShowMediaCallback callback) {
        this.callback = callback;
    }

    public void setCurrentMessage(ShowMessage msg) {
        this.currentMessage = msg;
    }

    public ShowMessage getCurrentMessage() {
        return currentMessage;
    }

    public void notifyStart(ShowMessage msg) {
        currentMessage = msg;
        // ShowMessage equality is by id, so a message replayed or resent with the same id is
        // recorded only once.
        if (msg != null && !com.elvavan.cnmeach.module.show.ShowManager.getInstance()
                .getPlayedMessages().contains(msg)) {
            com.elvavan.cnmeach.module.show.ShowManager.getInstance().getPlayedMessages().add(msg);
        }
        if (callback != null) {
            callback.onMediaStart(msg);
        }
    }

    public void notifyComplete(ShowMessage msg) {
        // The callback runs before currentMessage is cleared, so it can still read it;
        // notifyStopped clears it first.
        if (callback != null) {
            callback.onMediaComplete(msg);
        }
        currentMessage = null;
    }

    public void notifyStopped() {
        currentMessage = null;
        if (callback != null) {
            callback.onMediaStopped();
        }
    }
}
