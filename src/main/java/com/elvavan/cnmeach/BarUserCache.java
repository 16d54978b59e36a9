package com.elvavan.cnmeach;

import java.util.ArrayList;
import java.util.HashMap;

import net.dalrira.BarUser;
import net.dalrira.ChatMessage;

/**
 * The chat bar users met in this run, by jid and by user id, and the bar messages of the room
 * the user is in. Cleared when the user leaves a bar.
 */
public class BarUserCache {

    private final HashMap<String, BarUser> users = new HashMap<String, BarUser>();
    private final ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

    public synchronized BarUser find(String id) {
        if (id == null) {
            return null;
        }
        BarUser user = users.get(id);
        if (user == null) {
            user = users.get(App.getBareJid(id));
        }
        return user;
    }

    public synchronized void put(BarUser user) {
        if (user == null) {
            return;
        }
        if (user.getJid() != null) {
            users.put(App.getBareJid(user.getJid()), user);
        }
        if (user.getUserId() != null) {
            users.put(user.getUserId(), user);
        }
    }

    public synchronized void addMessage(ChatMessage message) {
        messages.add(message);
    }

    public synchronized ArrayList<ChatMessage> getMessages() {
        return new ArrayList<ChatMessage>(messages);
    }

    public synchronized void reset() {
        users.clear();
        messages.clear();
    }
}
