/*
 * Process-wide list, guarded by synchronizing add on the single instance.
 */
package com.elvavan.cnmeach.common.util;

import net.dalrira.BarUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近在聊吧里聊过的人(还不是好友的), 最近的在前, 同一人只留一条, 最多 MAX 个.
 */
public class RecentContacts {

    private static final int MAX = 50;
    private static final RecentContacts INSTANCE = new RecentContacts();

    private final List<BarUser> users = new ArrayList<BarUser>();

    public static RecentContacts getInstance() {
        return INSTANCE;
    }

    private RecentContacts() {
    }

    public synchronized void add(BarUser user) {
        if (user == null) {
            return;
        }
        // Walks backward so that removing an entry does not shift the ones still to check; entries
        // with a null jid never match.
        for (int i = users.size() - 1; i >= 0; i--) {
            String jid = users.get(i).getJid();
            if (jid != null && jid.equals(user.getJid())) {
                users.remove(i);
            }
        }
        // E.g. [A, B, C] plus B gives [B, A, C], and a 51st distinct user drops the oldest one at
        // the end.
        users.add(0, user);
        while (users.size() > MAX) {
            users.remove(users.size() - 1);
        }
    }
}
