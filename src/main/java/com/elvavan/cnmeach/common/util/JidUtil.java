/*
 * Aliases over StringUtil that reduce a jid to its bare form or to its user part.
 */
package com.elvavan.cnmeach.common.util;

/**
 * jid 的两种常用形式.
 */
public class JidUtil {

    /** user@host/res -> user@host */
    public static String getBareJid(String jid) {
        return StringUtil.getBareJid(jid);
    }

    /** user@host/res -> user */
    public static String getUsernameFromJid(String jid) {
        return StringUtil.jidToUserId(jid);
    }
}
