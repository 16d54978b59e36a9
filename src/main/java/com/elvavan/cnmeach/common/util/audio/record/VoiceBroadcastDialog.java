/*
 * Holds a voice broadcast's prompt text and price, both as strings.
 */
package com.elvavan.cnmeach.common.util.audio.record;

/**
 * 语音广播的提示文字和价格.
 */
public class VoiceBroadcastDialog {

    private String text;
    private String price;

    public void setText(String text) {
        this.text = text;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
