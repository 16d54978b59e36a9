/*
 * Collects one request's URL, ordered key/value pairs, headers, cache mode and GET/POST choice in
 * package-private fields that code in this package reads directly. encodeParams builds the UTF-8
 * form string. getUrlWithParams appends that string to the URL only for GET with at least one
 * parameter.
 */
package com.talrera.lib.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个请求：地址、参数、请求头和缓存方式。参数按加入的顺序发出，同名可以加多次。
 */
public class TalreraRequestParams {

    final String url;
    final List<String[]> params = new ArrayList<String[]>();
    final List<String[]> headers = new ArrayList<String[]>();
    TalreraCacheMode cacheMode = TalreraCacheMode.DEFAULT;
    boolean post;

    public TalreraRequestParams(String url) {
        this.url = url;
    }

    public void add(String key, String value) {
        // A null value becomes "", so encodeParams never hands null to URLEncoder; keys are stored
        // as given.
        params.add(new String[]{key, value == null ? "" : value});
    }

    public void addHeader(String key, String value) {
        headers.add(new String[]{key, value == null ? "" : value});
    }

    public void setCacheMode(TalreraCacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    /**
     * true 时参数以表单 (application/x-www-form-urlencoded) 放在 POST 的正文里，否则接在地址后面 GET。
     */
    public void setPost(boolean post) {
        this.post = post;
    }

    /**
     * 参数按 UTF-8 编成 a=1&b=2 的样子。
     */
    String encodeParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Example: pairs ("a b","1") and ("c","x&y") encode to "a+b=1&c=x%26y".
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * GET 时真正请求的地址：参数接在后面（地址里已有 ? 时用 & 接）。
     */
    String getUrlWithParams() {
        String query = encodeParams();
        if (post || query.length() == 0) {
            return url;
        }
        if (url.indexOf('?') < 0) {
            return url + "?" + query;
        }
        // Example with query "b=2": url "a?x=1" gives "a?x=1&b=2", url "a?" gives "a?b=2", and url
        // "a?x=1&" gives "a?x=1&b=2".
        return url.endsWith("?") || url.endsWith("&") ? url + query : url + "&" + query;
    }
}
