package com.elvavan.cnmeach.common;

/**
 * ------------- Description -------------
 * The parameters of a FastIQ request: a TagMap filled name by name.
 * ---------------------------------------
 */
public class RequestParams extends TagMap {

    public static RequestParams create() {
        return new RequestParams();
    }

    public RequestParams put(String name, String value) {
        addTag(name, value);
        return this;
    }
}
