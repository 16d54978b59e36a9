/*
 * Carries a failed request's cause and HTTP status, using "HTTP <code>" as the message when there
 * is no cause.
 */
package com.talrera.lib.http;

/**
 * 请求失败。code 是 HTTP 状态码，没拿到答复时为 -1。
 */
public class TalreraHttpException extends Exception {

    public final int code;

    TalreraHttpException(Exception cause, int code) {
        super(cause == null ? "HTTP " + code : cause.getMessage(), cause);
        this.code = code;
    }
}
