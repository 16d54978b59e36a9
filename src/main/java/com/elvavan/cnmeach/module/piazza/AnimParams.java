/*
 * A plain holder that is filled through setters and read through getters. No field has a default,
 * so any value that was never set reads as null.
 */
package com.elvavan.cnmeach.module.piazza;

/** Who an effect animation shows: one user's nick and avatar, or a sender and a receiver. */
public class AnimParams {
    private String nick;
    private String avatar;
    /**
     * The sender and receiver fields are separate from nick and avatar, and setting one group
     * leaves the others unchanged.
     */
    private String senderNick;
    private String senderAvatar;
    private String receiverNick;
    private String receiverAvatar;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getReceiverNick() {
        return receiverNick;
    }

    public void setReceiverNick(String receiverNick) {
        this.receiverNick = receiverNick;
    }

    public String getReceiverAvatar() {
        return receiverAvatar;
    }

    public void setReceiverAvatar(String receiverAvatar) {
        this.receiverAvatar = receiverAvatar;
    }
}
