/*
 * Slides the second child sideways over the first, driven by a ViewDragHelper. Touch events go to
 * the helper, which moves only the content view within 0..range and, on release, settles it fully
 * open or closed. Every position change passes through dispatchDrag, whether dragged, animated or
 * set at once. dispatchDrag reports the open fraction and fires onOpen or onClose only when an end
 * is reached. range is 0 until the first size change, and dispatchDrag reports nothing while it is
 * 0.
 */
package com.alstudio.view.DragLayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A side menu behind the main content: the first child is the menu, the second the content.
 * Dragging the content to the right uncovers the menu; let go, it settles open or closed. The
 * DragListener is told how far it is open and when it opens or closes.
 */
public class DragLayout extends FrameLayout {

    /** Told of the menu's state. */
    public interface DragListener {
        void onOpen();

        void onClose();

        /** How far open the menu is, from 0 (closed) to 1 (open). */
        void onDrag(float fraction);
    }

    /**
     * Share of the layout width the content can slide: a width of 1080 pixels gives a range of
     * 810.
     */
    private static final float OPEN_RATIO = 0.75f;

    private final ViewDragHelper dragHelper;
    private DragListener dragListener;
    private View content;
    private int range;
    /**
     * Last left edge of the content. onLayout uses it to put the content back after a relayout,
     * and dispatchDrag uses it to compute the fraction.
     */
    private int left = 0;
    /**
     * Which end was last reached. It flips only when left hits 0 or range, so a drag back and
     * forth in the middle fires neither callback.
     */
    private boolean open = false;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the content view can be dragged; the menu stays put beneath it.
                return child == content;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int l, int dx) {
                // Clamps the content between closed (0) and fully open: a drag to 900 with range
                // 810 stops at 810.
                return Math.max(0, Math.min(range, l));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return range;
            }

            @Override
            public void onViewPositionChanged(View changedView, int l, int t, int dx, int dy) {
                // Runs on each drag step and each settle frame, so left and the listener follow
                // the content continuously.
                left = l;
                dispatchDrag();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A rightward fling opens and a leftward one closes. With no velocity the content
                // opens only past halfway: with range 810, left must exceed 405.
                if (xvel > 0 || (xvel == 0 && left > range / 2)) {
                    open(true);
                } else {
                    close(true);
                }
            }
        });
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void open(boolean animate) {
        if (content == null) {
            return;
        }
        // smoothSlideViewTo returns true while there is distance to cover, and computeScroll
        // drives the frames after this first invalidate. With no animation, or nothing to move,
        // the content jumps and the listener is told at once.
        if (animate && dragHelper.smoothSlideViewTo(content, range, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // offsetLeftAndRight takes a delta, so the current left is subtracted to land exactly
            // at range.
            content.offsetLeftAndRight(range - content.getLeft());
            left = range;
            dispatchDrag();
        }
    }

    public void close(boolean animate) {
        if (content == null) {
            return;
        }
        if (animate && dragHelper.smoothSlideViewTo(content, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            content.offsetLeftAndRight(-content.getLeft());
            left = 0;
            dispatchDrag();
        }
    }

    private void dispatchDrag() {
        // Before the first size there is no fraction to report, and the open state is left
        // unchanged.
        if (range <= 0) {
            return;
        }
        // Float division: left 405 of range 810 reports 0.5.
        float fraction = left / (float) range;
        if (dragListener != null) {
            dragListener.onDrag(fraction);
        }
        if (!open && left == range) {
            open = true;
            if (dragListener != null) {
                dragListener.onOpen();
            }
        } else if (open && left == 0) {
            open = false;
            if (dragListener != null) {
                dragListener.onClose();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the second child. With fewer children it stays null, and open and close
        // do nothing.
        if (getChildCount() > 1) {
            content = getChildAt(1);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Also catches children added in code. A third child does not replace the content, because
        // index 1 is still read.
        if (getChildCount() > 1) {
            content = getChildAt(1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        range = (int) (w * OPEN_RATIO);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // FrameLayout lays the content out at its normal place; this moves it back to the dragged
        // offset so a relayout does not close an open menu.
        if (content != null && left != 0) {
            content.layout(left, content.getTop(), left + content.getWidth(), content.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides when a move becomes a drag and takes it from the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances a settle animation by one frame; each step reaches dispatchDrag through
        // onViewPositionChanged.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
