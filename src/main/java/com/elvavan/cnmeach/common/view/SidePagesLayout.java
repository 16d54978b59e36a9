package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Children laid side by side, each one screen wide; a sideways swipe slides to the next or
 * previous child (a fast fling always moves one), a slow one to the nearest. Subclasses lay the
 * children out and are told when the current child changes and when a drag starts and ends.
 */
public abstract class SidePagesLayout extends ViewGroup {

    private static final int SNAP_VELOCITY = 600;

    protected final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    /** The child shown. */
    protected int current = 0;
    private float downX;
    protected float lastMotionX;
    private boolean dragging = false;

    public SidePagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The current child changed from old to now (by a swipe or snapTo). */
    protected abstract void onCurrentChanged(int old, int now);

    /** A move past the touch slop took the touch from the children; x is where it is now. */
    protected void onInterceptDrag(float x) {
    }

    /** The layout's own touch started moving. */
    protected void onDragStart() {
    }

    /** A drag ended (the finger was lifted). */
    protected void onDragEnd() {
    }

    /** Slides to the child (kept in range). */
    protected void snapTo(int page) {
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int delta = page * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
        int old = current;
        current = page;
        invalidate();
        if (old != page) {
            onCurrentChanged(old, page);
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
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastMotionX = ev.getX();
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    onInterceptDrag(ev.getX());
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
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
                    onDragStart();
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
                if (velocityX > SNAP_VELOCITY && current > 0) {
                    snapTo(current - 1);
                } else if (velocityX < -SNAP_VELOCITY && current < getChildCount() - 1) {
                    snapTo(current + 1);
                } else {
                    int width = Math.max(1, getWidth());
                    snapTo((getScrollX() + width / 2) / width);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    onDragEnd();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
