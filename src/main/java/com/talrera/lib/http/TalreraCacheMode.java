package com.talrera.lib.http;

/**
 * GET 请求的缓存方式。成功的答复都存进缓存。
 */
public enum TalreraCacheMode {
    /**
     * 按 HTTP 的规矩：带上缓存里的 ETag / Last-Modified 去请求，服务器答 304 时用缓存。
     */
    DEFAULT,
    /**
     * 只读缓存，不联网；没有缓存就算失败。
     */
    ONLY_READ_CACHE
}
