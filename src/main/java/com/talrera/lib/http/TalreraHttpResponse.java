/*
 * Immutable holder that passes a parsed result to TalreraRequestCallback.onSuccess.
 */
package com.talrera.lib.http;

/**
 * TalreraRequestCallback 收到的结果。
 */
public class TalreraHttpResponse<T> {

    /**
     * 按请求时给的类型解析出的结果。
     */
    public final T result;

    TalreraHttpResponse(T result) {
        this.result = result;
    }
}
