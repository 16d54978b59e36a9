/*
 * onInterceptTouchEvent decides whether a gesture is a rightward swipe. onTouchEvent then drives
 * the swipe by scrolling the content by the finger's travel, and on release either finishes the
 * activity or scrolls back. Both methods share downX, downY and the dragging flag, so a gesture's
 * ACTION_DOWN must reach them before its moves are judged.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A screen's root that closes the screen when swiped to the right: the content follows the
 * finger and, let go past a third of the width, the activity finishes; otherwise it springs back.
 * It works only while an activity is set; with setIsSlideFromeSide(true) only swipes that start
 * at the left edge count.
 */
public class SlidFinishLayout extends LinearLayout {

    private Activity activity;
    private boolean slideFromSide = false;
    private final int touchSlop;
    private final int edgeWidth;
    private float downX;
    private float downY;
    private boolean dragging = false;

    public SlidFinishLayout(Context context) {
        this(context, null);
    }

    public SlidFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch slop is the platform's minimum travel before a move counts as a drag. Edge width
        // is 24 dp in pixels, for example 72 px at density 3.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeWidth = (int) (24 * getResources().getDisplayMetrics().density);
    }

    /** The activity a swipe closes; null turns swiping off. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setIsSlideFromeSide(boolean slideFromSide) {
        this.slideFromSide = slideFromSide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (activity == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = Math.abs(ev.getRawY() - downY);
                // With side mode off, any start point counts. With it on, the finger must have
                // gone down within edgeWidth of the screen's left edge.
                boolean fromEdge = !slideFromSide || downX <= edgeWidth;
                // A drag is claimed only when rightward travel passes the slop and is more than
                // twice the vertical travel. For example, dx 40 with dy 15 passes, but dx 40 with
                // dy 25 does not. Returning true takes the rest of the gesture from the children.
                if (fromEdge && dx > touchSlop && dx > dy * 2) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This is reached when no child took the touch. While not yet dragging, a DOWN is accepted
        // so that later moves arrive here, and each MOVE reruns the intercept test, which can set
        // dragging and fall through to the drag code.
        if (!dragging || activity == null) {
            if (activity != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                super.onTouchEvent(ev);
                return true;
            }
            if (activity == null || ev.getActionMasked() != MotionEvent.ACTION_MOVE
                    || !onInterceptTouchEvent(ev)) {
                return super.onTouchEvent(ev);
            }
        }
        // Leftward travel is clamped to 0, so the content never moves left of its place. scrollTo
        // with a negative x shows the content shifted right by dx.
        float dx = Math.max(0, ev.getRawX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(-(int) dx, 0);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // Released past a third of the width (more than 360 px on a 1080 px layout), the
                // activity finishes and the content is left where it is.
                if (dx > getWidth() / 3f) {
                    activity.finish();
                } else {
                    scrollTo(0, 0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                scrollTo(0, 0);
                return true;
            default:
                return true;
        }
    }
}
