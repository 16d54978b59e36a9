package com.elvavan.cnmeach.common.view;

/** Marks a screen that the chat-room views report to; it declares no calls of its own. */
public interface ChatBarCallback {
}
