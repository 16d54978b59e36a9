/*
 * Holds one chat content string with a plain getter and setter.
 */
package com.elvavan.cnmeach.module.chat;

public class ChatInfo {
    private String content;

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
