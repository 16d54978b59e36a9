/*
 * Builds five rows of adapter views centred on the current item and rebuilds them whenever an item
 * is set. All touches go to a WheelDrag, which turns the wheel through setCurrentItem and keeps
 * the finger offset used when drawing. The item height that WheelDrag needs comes from the middle
 * row in onLayout. Listeners hear only real changes made while the adapter has items.
 */
package com.elvavan.cnmeach.common.view.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.common.view.wheel.WheelDrag;
import com.elvavan.cnmeach.common.view.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: a column of its adapter's item views with the current one in the middle
 * between two lines; dragging up or down turns to the next or previous item.
 */
public class WheelView extends LinearLayout implements WheelDrag.Wheel {

    /**
     * Odd, so VISIBLE_ITEMS / 2 = 2 is both the number of rows on each side of the current item
     * and the middle row's child index.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
    private final Paint linePaint = new Paint();
    private final WheelDrag drag = new WheelDrag(this, this);
    private int itemHeight = 0;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        // Clamps to the new last index; an empty adapter gives max(0, -1) = 0.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(WheelChangeListener listener) {
        changingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // Without items the index is only stored, with negatives stored as 0: there is no rebuild
        // and no listener call.
        if (count == 0) {
            currentItem = Math.max(0, index);
            return;
        }
        // For example, 10 items and index 12 give 9.
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            // Iterates over a copy, so a listener may add or remove listeners while being told.
            for (WheelChangeListener listener : new ArrayList<WheelChangeListener>(changingListeners)) {
                listener.onWheelChanged(this, old, index);
            }
        } else {
            // The same index still rebuilds, which re-reads the adapter.
            rebuild();
        }
    }

    /** Shows the items around the current one. */
    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = VISIBLE_ITEMS / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // The adapter gets no view to reuse. For currentItem 0 the loop asks for -2 to 2, and
            // a text adapter returns null for -2 and -1.
            View item = viewAdapter.getItem(i, null, this);
            if (item == null) {
                // above the first item or below the last: an unseen copy of the current one, an item high
                item = viewAdapter.getItemsCount() > 0 ? viewAdapter.getItem(currentItem, null, this)
                        : new View(getContext());
                item.setVisibility(INVISIBLE);
            }
            item.setAlpha(i == currentItem ? 1f : 0.5f);
            addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int center = VISIBLE_ITEMS / 2;
        // Only a non-empty middle row updates the height, so the last good value survives a layout
        // with nothing to measure.
        if (getChildCount() > center && getChildAt(center).getHeight() > 0) {
            itemHeight = getChildAt(center).getHeight();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The rows move with the finger; the lines are drawn after restore, so they stay on the
        // middle slot.
        canvas.translate(0, drag.getOffset());
        super.dispatchDraw(canvas);
        canvas.restore();
        int center = VISIBLE_ITEMS / 2;
        if (getChildCount() > center) {
            View middle = getChildAt(center);
            canvas.drawLine(0, middle.getTop(), getWidth(), middle.getTop(), linePaint);
            canvas.drawLine(0, middle.getBottom(), getWidth(), middle.getBottom(), linePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Item views never get touches; every gesture goes to onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false ignores the gesture, so a disabled or empty wheel does not drag.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return false;
        }
        // Passes at least 1, so WheelDrag's half-item thresholds are not zero before the first
        // layout.
        return drag.onTouchEvent(event, Math.max(1, itemHeight), viewAdapter.getItemsCount());
    }
}
