/*
 * Lays its children side by side, each one layout-width wide, and keeps the inherited current
 * index in range as screens are set, added or removed. Every change of screen or child count is
 * reported to the listener with the current index and the number of children.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pages laid side by side, each child one screen wide; a sideways swipe moves to the next or
 * previous screen. A bound PageControlView shows which screen is on.
 */
public class MyGiftScrollLayout extends SidePagesLayout {

    interface OnScreenChangeListener {
        void onScreenChange(int screen, int screenCount);
    }

    private OnScreenChangeListener onScreenChangeListener;

    public MyGiftScrollLayout(Context context) {
        this(context, null);
    }

    public MyGiftScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setOnScreenChangeListener(OnScreenChangeListener listener) {
        this.onScreenChangeListener = listener;
        // Reports at once, so a newly bound listener starts with the present state.
        notifyScreen();
    }

    public int getCurScreen() {
        return current;
    }

    /** Jumps to the screen at once. */
    public void setCurScreen(int screen) {
        // Clamps the index into 0 to children minus 1: with 3 children, 5 gives 2 and -1 gives 0;
        // with no children, the result is 0.
        current = Math.max(0, Math.min(screen, Math.max(0, getChildCount() - 1)));
        scrollTo(current * getWidth(), 0);
        notifyScreen();
    }

    private void notifyScreen() {
        if (onScreenChangeListener != null) {
            onScreenChangeListener.onScreenChange(current, getChildCount());
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        notifyScreen();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (current >= getChildCount()) {
            // If the last screen was removed, falls back to the new last one; for example, current
            // 2 with 2 children left becomes 1.
            current = Math.max(0, getChildCount() - 1);
        }
        notifyScreen();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        if (changed) {
            // Scrolls again after a size change, so the current screen stays aligned to the new
            // width.
            scrollTo(current * width, 0);
        }
    }

    @Override
    protected void onCurrentChanged(int old, int now) {
        notifyScreen();
    }
}
