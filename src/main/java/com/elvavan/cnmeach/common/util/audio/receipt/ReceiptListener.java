/*
 * Callbacks for a message send: a start by id, then success, failure or error outcomes carrying a
 * Receipt.
 */
package com.elvavan.cnmeach.common.util.audio.receipt;

/**
 * 消息(文字/语音)发送回执.
 */
public interface ReceiptListener {

    /** 开始发送 id 这条 */
    void onReceiptStart(String id);

    void onReceiptSuccess(Receipt receipt);

    void onReceiptFailed(Receipt receipt);

    void onReceiptError(AudioErrorType errorCode, String errorMessage, Receipt receipt);
}
