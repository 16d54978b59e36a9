/*
 * Keeps one process-wide, thread-safe map of chat-room users keyed by jid.
 */
package com.elvavan.cnmeach.common.util;

import net.dalrira.BarUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊吧里见过的用户, 按 jid 缓存(新的替换旧的).
 */
public class BarUserCache {

    private static final BarUserCache INSTANCE = new BarUserCache();

    private final Map<String, BarUser> users = new HashMap<String, BarUser>();

    public static BarUserCache getInstance() {
        return INSTANCE;
    }

    private BarUserCache() {
    }

    public synchronized void add(BarUser user) {
        // Users without a jid are skipped; a second add for the same jid replaces the stored user.
        if (user != null && user.getJid() != null) {
            users.put(user.getJid(), user);
        }
    }
}
