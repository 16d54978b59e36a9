package com.talrera.lib.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务器答复的头。名字不分大小写。
 */
public class TalreraHeaders {

    private final Map<String, List<String>> headers;

    TalreraHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    /**
     * 名为 name 的所有值，没有时是空表。
     */
    public List<String> getValues(String name) {
        List<String> values = new ArrayList<String>();
        if (headers != null && name != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (name.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                    values.addAll(entry.getValue());
                }
            }
        }
        return values;
    }
}
