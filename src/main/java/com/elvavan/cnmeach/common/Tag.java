/*
 * Fluent holder for one IQ element: its attributes, text content and parent flag, which
 * PushTagsTask and SendTagsTask copy into XmppParam. Attribute names are unique, so adding a name
 * again replaces its value.
 */
package com.elvavan.cnmeach.common;

import java.util.HashMap;

/**
 * ------------- Description -------------
 * 快速IQ请求的Tag标签
 * ---------------------------------------
 */
public class Tag {
    HashMap<String, String> attrs = new HashMap<>();
    String content;
    public boolean isParent = false;

    public static Tag build() {
        return new Tag();
    }

    public Tag addContent(String content) {
        this.content = content;
        return this;
    }

    public Tag addAttr(String attrName, String attrValue) {
        attrs.put(attrName, attrValue);
        return this;
    }
}
