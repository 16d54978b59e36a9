package com.alstudio.view.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages from a PagedAdapter laid side by side, one screen wide each; a sideways swipe or
 * scrollToNext/scrollToPrevious moves between them. The OnPageChangeListener is told when a drag
 * starts and stops and when the page changes.
 */
public class PagedView extends ViewGroup {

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

    private static final int SNAP_VELOCITY = 600;

    private PagedAdapter adapter;
    private OnPageChangeListener onPageChangeListener;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private int currentPage = 0;
    private float downX;
    private float lastMotionX;
    private boolean dragging = false;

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
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagedAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        currentPage = 0;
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
        return currentPage;
    }

    private void populate() {
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View convert = i < old.length ? old[i] : null;
                View page = adapter.getView(i, convert, this);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                addView(page);
            }
        }
        if (currentPage >= getChildCount()) {
            currentPage = Math.max(0, getChildCount() - 1);
        }
        requestLayout();
    }

    /** Shows the page at once. */
    public void setCurrentPage(int page) {
        if (getChildCount() == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        scroller.forceFinished(true);
        int old = currentPage;
        currentPage = page;
        scrollTo(page * getWidth(), 0);
        if (old != page) {
            firePageChanged(old, page);
        }
    }

    /** Slides to the page. */
    public void scrollToPage(int page) {
        if (getChildCount() == 0) {
            return;
        }
        if (getWidth() == 0) {
            setCurrentPage(page);
            return;
        }
        snapToPage(page);
    }

    public void scrollToNext() {
        scrollToPage(currentPage + 1);
    }

    public void scrollToPrevious() {
        scrollToPage(currentPage - 1);
    }

    public void showNextPage() {
        scrollToNext();
    }

    public void showPreviousPage() {
        scrollToPrevious();
    }

    private void firePageChanged(int old, int page) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(this, old, page);
            onPageChangeListener.onPageChanged(page);
            onPageChangeListener.onPageSelected(page);
        }
    }

    private void snapToPage(int page) {
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int delta = page * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
        int old = currentPage;
        currentPage = page;
        invalidate();
        if (old != page) {
            firePageChanged(old, page);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, height);
        }
        if (scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastMotionX = ev.getX();
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastMotionX = ev.getX();
                    startTracking();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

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

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    startTracking();
                }
                int dx = (int) (lastMotionX - x);
                lastMotionX = x;
                int max = (getChildCount() - 1) * getWidth();
                scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                if (velocityX > SNAP_VELOCITY && currentPage > 0) {
                    snapToPage(currentPage - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
                    snapToPage(currentPage + 1);
                } else {
                    int width = Math.max(1, getWidth());
                    snapToPage((getScrollX() + width / 2) / width);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    stopTracking();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
