/*
 * For each config, the thread gets or creates that layout id's list while holding the cache lock.
 * It then inflates outside the lock until the list holds cacheCount views, so readers can take
 * views from a list while it is still filling.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * LayoutCache.start 开的后台线程: 按 LayoutCache.configs 预先 inflate 每个布局若干份放进缓存.
 * inflate 失败的布局跳过, 取用时再现场 inflate.
 */
class LayoutCacheThread extends Thread {

    LayoutCacheThread() {
        super("LayoutCache");
    }

    @Override
    public void run() {
        for (LayoutCache.LayoutConfig config : LayoutCache.configs) {
            List<View> views;
            synchronized (LayoutCache.cache) {
                views = LayoutCache.cache.get(config.id);
                if (views == null) {
                    // A synchronized list, so each add here and each access from other threads is
                    // atomic on its own.
                    views = java.util.Collections.synchronizedList(new ArrayList<View>());
                    LayoutCache.cache.put(config.id, views);
                }
            }
            // Counting starts at the current size, so a partly filled list is topped up: with 2
            // views and cacheCount 5, three more are inflated.
            for (int i = views.size(); i < config.cacheCount; i++) {
                try {
                    views.add(View.inflate(LayoutCache.CONTEXT, config.id, null));
                } catch (RuntimeException e) {
                    // A failure stops filling only this layout; the outer loop moves on to the
                    // next config.
                    break;
                }
            }
        }
    }
}
