/*
 * Eager singleton that keeps subscribers in a set with weak keys. An object that is otherwise
 * unreachable drops out without an unregister call.
 */
package com.elvavan.cnmeach.common.util.alutils.event;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 登记要接收聊吧事件的页面(弱引用, 页面关闭后自动去掉).
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    private final Set<Object> subscribers = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    public static EventManager getInstance() {
        return INSTANCE;
    }

    private EventManager() {
    }

    public synchronized void register(Object subscriber) {
        // Null is ignored, and adding the same object twice keeps one entry.
        if (subscriber != null) {
            subscribers.add(subscriber);
        }
    }
}
