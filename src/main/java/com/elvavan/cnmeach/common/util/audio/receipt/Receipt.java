/*
 * Immutable pair of a message id and an integer status, carried by the ReceiptListener callbacks.
 */
package com.elvavan.cnmeach.common.util.audio.receipt;

/**
 * 一条消息的送达回执: 消息号和状态.
 */
public class Receipt {

    private final String id;
    private final int status;

    public Receipt(String id, int status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
