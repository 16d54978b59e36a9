/*
 * Holds the string codes for show entry effect kinds; only the no-effect code is defined.
 */
package com.elvavan.cnmeach.common.util.effect;

/**
 * 秀场进场特效的种类; TYPE_NULL 为没有特效.
 */
public class ChatMessageType {

    public static final String TYPE_NULL = "0";
}
