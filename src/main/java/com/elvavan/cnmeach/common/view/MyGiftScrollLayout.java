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
 * Pages laid side by side, each child one screen wide; a sideways swipe moves to the next or
 * previous screen. A bound PageControlView shows which screen is on.
 */
public class MyGiftScrollLayout extends ViewGroup {

    interface OnScreenChangeListener {
        void onScreenChange(int screen, int screenCount);
    }

    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private int curScreen = 0;
    private float lastMotionX;
    private float downX;
    private boolean dragging = false;
    private final int touchSlop;
    private OnScreenChangeListener onScreenChangeListener;

    public MyGiftScrollLayout(Context context) {
        this(context, null);
    }

    public MyGiftScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setOnScreenChangeListener(OnScreenChangeListener listener) {
        this.onScreenChangeListener = listener;
        notifyScreen();
    }

    public int getCurScreen() {
        return curScreen;
    }

    /** Jumps to the screen at once. */
    public void setCurScreen(int screen) {
        curScreen = Math.max(0, Math.min(screen, Math.max(0, getChildCount() - 1)));
        scrollTo(curScreen * getWidth(), 0);
        notifyScreen();
    }

    private void notifyScreen() {
        if (onScreenChangeListener != null) {
            onScreenChangeListener.onScreenChange(curScreen, getChildCount());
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
        if (curScreen >= getChildCount()) {
            curScreen = Math.max(0, getChildCount() - 1);
        }
        notifyScreen();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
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
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        if (changed) {
            scrollTo(curScreen * width, 0);
        }
    }

    private void snapToScreen(int screen) {
        screen = Math.max(0, Math.min(screen, getChildCount() - 1));
        int delta = screen * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
        boolean changed = screen != curScreen;
        curScreen = screen;
        invalidate();
        if (changed) {
            notifyScreen();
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
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastMotionX = ev.getX();
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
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
                int dx = (int) (lastMotionX - x);
                lastMotionX = x;
                int max = (getChildCount() - 1) * getWidth();
                int target = Math.max(0, Math.min(max, getScrollX() + dx));
                scrollTo(target, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                if (velocityX > SNAP_VELOCITY && curScreen > 0) {
                    snapToScreen(curScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && curScreen < getChildCount() - 1) {
                    snapToScreen(curScreen + 1);
                } else {
                    int width = Math.max(1, getWidth());
                    snapToScreen((getScrollX() + width / 2) / width);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
