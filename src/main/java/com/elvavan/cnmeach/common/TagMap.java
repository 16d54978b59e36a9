/*
 * Named Tags for one FastIQ request; addTag makes a content-only, non-parent Tag and replaces any
 * earlier tag of the same name.
 */
package com.elvavan.cnmeach.common;

import java.util.HashMap;

/**
 * ------------- Description -------------
 * Tag集合
 * ---------------------------------------
 */
public class TagMap {
    HashMap<String, Tag> tags = new HashMap<>();

    public static TagMap create() {
        return new TagMap();
    }

    public TagMap addTag(String name, String Content) {
        tags.put(name, Tag.build().addContent(Content));
        return this;
    }



}
