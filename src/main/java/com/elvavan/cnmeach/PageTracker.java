package com.elvavan.cnmeach;

import java.util.LinkedHashSet;

/**
 * Which pages are visible now, by name. Screens report when they show (true) and hide (false).
 */
public class PageTracker {

    private final LinkedHashSet<String> visiblePages = new LinkedHashSet<String>();

    public synchronized void trackPage(boolean visible, String page) {
        if (page == null) {
            return;
        }
        if (visible) {
            visiblePages.add(page);
        } else {
            visiblePages.remove(page);
        }
    }

    public void setVisible(boolean visible, String page) {
        trackPage(visible, page);
    }

    public void setActivityState(boolean visible, String page) {
        trackPage(visible, page);
    }

    public synchronized boolean isVisible(String page) {
        return visiblePages.contains(page);
    }
}
