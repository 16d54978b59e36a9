/*
 * Immutable outcome of one request: the parsed result, whether it came from cache, and the
 * package-visible status code and raw text. toString prints everything except the text.
 */
package com.talrera.lib.http;

/**
 * 一次请求的结果。
 */
public class TalreraResponse<T> {

    private final T result;
    private final boolean fromCache;
    /**
     * Package-visible only, so outside code sees the status through toString, not as a field.
     */
    final int responseCode;
    final String text;

    TalreraResponse(T result, boolean fromCache, int responseCode, String text) {
        this.result = result;
        this.fromCache = fromCache;
        this.responseCode = responseCode;
        this.text = text;
    }

    /**
     * 按请求时给的类型解析出的结果。
     */
    public T get() {
        return result;
    }

    /**
     * 结果是不是从缓存里读的。
     */
    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public String toString() {
        return "TalreraResponse{code=" + responseCode + ", fromCache=" + fromCache + ", result=" + result + "}";
    }
}
