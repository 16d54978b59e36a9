/*
 * Turns gestures on GestureThrowLayout into throws. A single tap shows a hint view and posts a
 * TapHintRunnable after 2000 ms. A fling that starts inside the layout's first child starts the
 * layout's scroller at half the fling velocity and posts a FlingEvent on the EventBus. The event
 * carries the scroller's final position, the point where the swipe's straight line meets the
 * screen edge, and an offset chosen by which edge that is.
 */
package com.elvavan.cnmeach.module.throwball;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.elvavan.cnmeach.App;

import de.greenrobot.event.EventBus;

/**
 * Handles fling events in progress.
 */
class FlingGestureListener implements GestureDetector.OnGestureListener
{
    /**
     * Layout where the balls are thrown.
     */
    final GestureThrowLayout layout;

    /**
     * Constructor.
     * @param layout The outer class instance.
     */
    FlingGestureListener (final GestureThrowLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // Returning true from onDown lets GestureDetector go on to report taps and flings for the
        // rest of the gesture.
        return true;
    }

    @Override
    public void onShowPress(final MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        this.layout.tapHintView.setVisibility(View.VISIBLE);
        this.layout.tapHintView.postDelayed(new TapHintRunnable(this), 2000);
        return true;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // Child 0 is treated as the ball, with bounds built from its position plus measured size;
        // a fling starting outside it only invalidates the layout.
        final View v = this.layout.getChildAt(0);
        final int left = v.getLeft();
        final int top = v.getTop();
        final int right = v.getLeft() + v.getMeasuredWidth();
        final int bottom = v.getTop() + v.getMeasuredHeight();
        final Rect bounds = new Rect(left, top, right, bottom);
        int offX, offY;
        if (bounds.contains((int) e1.getX(), (int) e1.getY())) {
            // The user is flinging the ball.
            this.layout.scroller.fling((int) e1.getX(), (int) e1.getY(), (int) velocityX / 2, (int) velocityY / 2, 10, this.layout.getMeasuredWidth() - 50, 10, this.layout.getMeasuredHeight() - 50);

            // Y = y0 + ((y1 - y0) / (x1 - x0)) * (X - x0)
            final double deltaXY = ((double) e2.getY() - e1.getY()) / ((double) e2.getX() - e1.getX());
            // offXY is the intercept b of the line through e1 and e2, so y = b + deltaXY * x. For
            // e1 (100, 500) and e2 (200, 300) the slope is -2 and b is 700.
            final double offXY = (e1.getY() - (e1.getX() * deltaXY));

            //  Y = SH 屏幕高度  X = (SH-b)/1k = (1920-b)/1k
            //  Y = 0 屏幕顶部   X = (-b)/1k
            double speedY, speedX;
            // A downward swipe solves the line for y = screen height, and an upward one for y = 0.
            if (((double) e2.getY() - e1.getY()) > 0) {
                // Swipe moving down the screen.
                speedY = App.screen_height;
                speedX = (speedY - offXY) / deltaXY;
                offX = 0;
                offY = 200;
                // A crossing left of x = 0 means the line leaves through the left edge, so the
                // point moves to x = 0, where y is the intercept.
                if (speedX < 0) {
                    speedX = 0;
                    speedY = offXY;
                    offX = -320;
                    offY = 0;
                } else if (speedX > App.screen_width) {
                    speedX = App.screen_width;
                    // A crossing past the right edge is clamped to x = screen width, with y
                    // recomputed from the line.
                    speedY = offXY + speedX * deltaXY;
                    offX = 200;
                    offY = 0;
                }
            } else {
                // Swipe moving up the screen.
                speedY = 0;
                // Continuing the example, the swipe goes up, so x = (0 - 700) / -2 = 350. If that
                // is within the screen width, the point is (350, 0) with offset (0, -320).
                speedX = (speedY - offXY) / deltaXY;
                offX = 0;
                offY = -320;
                if (speedX < 0) {
                    speedX = 0;
                    speedY = offXY;
                    offX = -200;
                    offY = 0;
                } else if (speedX > App.screen_width) {
                    speedX = App.screen_width;
                    speedY =  offXY + speedX * deltaXY;
                    offX = 200;
                    offY = 0;
                }
            }

            // A vertical swipe has no finite slope, so its edge point keeps the start x.
            if (e2.getX() == e1.getX()) {
                speedX = e1.getX();
            }

            // Post the fling result on the event bus.
            final FlingEvent event = new FlingEvent();
            // The final x and y are read right after fling starts, so they give where the fling
            // will settle inside the 10 to size minus 50 limits passed above.
            event.finaX = this.layout.scroller.getFinalX();
            event.finaY = this.layout.scroller.getFinalY();
            event.jX = speedX;
            event.jY = speedY;
            event.offSetX = offX;
            event.offSetY = offY;
            EventBus.getDefault().post(event);
        }
        this.layout.invalidate();
        return false;
    }

}
