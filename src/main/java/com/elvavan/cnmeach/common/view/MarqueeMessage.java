package com.elvavan.cnmeach.common.view;

/** A message that scrolls across a MarqueeText: its id and its text. */
public class MarqueeMessage {

    public String id;
    public CharSequence text;

    public CharSequence getText() {
        return text;
    }
}
