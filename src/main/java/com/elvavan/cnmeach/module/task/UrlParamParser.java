/*
 * Splits a URL's query into a name-to-value map; parseParams is the same call under another name.
 */
package com.elvavan.cnmeach.module.task;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 取链接 ?号后的参数: name=value 用 & 分开, 名字和值都按 UTF-8 解码. 没有 ? 或参数时为空表.
 */
public class UrlParamParser {

    public static Map<String, String> parse(String url) {
        Map<String, String> map = new HashMap<String, String>();
        if (url == null) {
            return map;
        }
        int start = url.indexOf('?');
        // A trailing ? alone, as in "a?", yields an empty map.
        if (start < 0 || start == url.length() - 1) {
            return map;
        }
        String query = url.substring(start + 1);
        // A #fragment is not part of the query, so it is cut off.
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // Example: "a?x=1&y=%20b&z#t" gives x=1, y=" b", z=""; a repeated name keeps its last
            // value.
            map.put(decode(name), decode(value));
        }
        return map;
    }

    public static Map<String, String> parseParams(String url) {
        return parse(url);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
