/*
 * Lays each adapter view out as a full-width page side by side and moves between pages by
 * scrolling itself. Page i spans i*width to (i+1)*width, and showing it means scrollX = i*width.
 * current and the scroller belong to SidePagesLayout, whose hooks (onInterceptDrag, onDragStart,
 * onDragEnd, onCurrentChanged) this class overrides to call the listener. Any adapter change
 * rebuilds every page through populate, offering the old page at the same index as convertView.
 */
package com.alstudio.view.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.view.SidePagesLayout;

/**
 * Pages from a PagedAdapter laid side by side, one screen wide each; a sideways swipe or
 * scrollToNext/scrollToPrevious moves between them. The OnPageChangeListener is told when a drag
 * starts and stops and when the page changes.
 */
public class PagedView extends SidePagesLayout {

    /**
     * Told of drags and page changes. Every method does nothing unless overridden; a listener
     * overrides the ones it needs (the page-change methods are all called on each change).
     */
    public interface OnPageChangeListener {
        default void onStartTracking(PagedView view) {
        }

        default void onStopTracking(PagedView view) {
        }

        default void onScrollStart(PagedView view) {
        }

        default void onScrollEnd(PagedView view) {
        }

        default void onPageChanged(PagedView view, int previousPage, int newPage) {
        }

        default void onPageChanged(int newPage) {
        }

        default void onPageSelected(int newPage) {
        }
    }

    private PagedAdapter adapter;
    private OnPageChangeListener onPageChangeListener;

    /**
     * Both a change and an invalidation rebuild all pages.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagedAdapter adapter) {
        // Unregisters from the old adapter so its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts at page 0.
        current = 0;
        populate();
    }

    public PagedAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return current;
    }

    private void populate() {
        // Old pages are copied out before removeAllViews so the adapter can reuse them.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Reuse is by index: old page 2 is offered for new page 2. Old pages beyond the
                // new count are dropped.
                View convert = i < old.length ? old[i] : null;
                View page = adapter.getView(i, convert, this);
                // A view still inside another parent cannot be added, so it is taken out first.
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                addView(page);
            }
        }
        // Keeps current on a real page after a shrink: going from 5 pages to 3 moves current from
        // 4 to 2, and with no pages it becomes 0.
        if (current >= getChildCount()) {
            current = Math.max(0, getChildCount() - 1);
        }
        requestLayout();
    }

    /** Shows the page at once. */
    public void setCurrentPage(int page) {
        if (getChildCount() == 0) {
            return;
        }
        // Clamps the request: -1 gives 0, and 7 with 5 pages gives 4.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        // Stops any slide in progress so it cannot carry the scroll away from the new page.
        scroller.forceFinished(true);
        int old = current;
        current = page;
        // Before the first layout the width is 0, so this scrolls to 0; onLayout later scrolls to
        // current*width.
        scrollTo(page * getWidth(), 0);
        if (old != page) {
            onCurrentChanged(old, page);
        }
    }

    /** Slides to the page. */
    public void scrollToPage(int page) {
        if (getChildCount() == 0) {
            return;
        }
        // With no width there is nothing to slide across, so the page is set directly.
        if (getWidth() == 0) {
            setCurrentPage(page);
            return;
        }
        snapTo(page);
    }

    public void scrollToNext() {
        scrollToPage(current + 1);
    }

    public void scrollToPrevious() {
        scrollToPage(current - 1);
    }

    public void showNextPage() {
        scrollToNext();
    }

    public void showPreviousPage() {
        scrollToPrevious();
    }

    @Override
    protected void onCurrentChanged(int old, int page) {
        if (onPageChangeListener != null) {
            // All three page-change callbacks fire on every change, in this order, so a listener
            // overriding any one of them is told.
            onPageChangeListener.onPageChanged(this, old, page);
            onPageChangeListener.onPageChanged(page);
            onPageChangeListener.onPageSelected(page);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, height);
        }
        // While a slide runs, the scroller owns scrollX. Otherwise the scroll is pinned to the
        // current page across resizes: page 2 at width 720 gives scrollX 1440.
        if (scroller.isFinished()) {
            scrollTo(current * width, 0);
        }
    }

    @Override
    protected void onInterceptDrag(float x) {
        // Stores where the intercepted drag began in the base class's lastMotionX.
        lastMotionX = x;
        startTracking();
    }

    @Override
    protected void onDragStart() {
        startTracking();
    }

    @Override
    protected void onDragEnd() {
        stopTracking();
    }

    /**
     * Both start callbacks fire together, and stopTracking mirrors this with both stop callbacks.
     */
    private void startTracking() {
        if (onPageChangeListener != null) {
            onPageChangeListener.onStartTracking(this);
            onPageChangeListener.onScrollStart(this);
        }
    }

    private void stopTracking() {
        if (onPageChangeListener != null) {
            onPageChangeListener.onStopTracking(this);
            onPageChangeListener.onScrollEnd(this);
        }
    }
}
