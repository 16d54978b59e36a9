package com.elvavan.cnmeach.common.view.wheel;

import android.view.MotionEvent;
import android.view.View;

/**
 * The drag of a picker wheel: the items follow the finger, and each time they have moved half an
 * item's height the wheel turns one item (never past its first or last); letting go lets the
 * items settle on the current one.
 */
public class WheelDrag {

    /** The wheel the drag turns. */
    public interface Wheel {
        int getCurrentItem();

        void setCurrentItem(int index);
    }

    private final View view;
    private final Wheel wheel;
    private float lastY;
    private float offset = 0;

    public WheelDrag(View view, Wheel wheel) {
        this.view = view;
        this.wheel = wheel;
    }

    /** How far the items are drawn off their places, in pixels (down is positive). */
    public float getOffset() {
        return offset;
    }

    /** The wheel's touch, for a wheel of count items (at least one) itemHeight pixels high. */
    public boolean onTouchEvent(MotionEvent event, float itemHeight, int count) {
        float h = itemHeight;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (view.getParent() != null) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                while (offset > h / 2 && wheel.getCurrentItem() > 0) {
                    offset -= h;
                    wheel.setCurrentItem(wheel.getCurrentItem() - 1);
                }
                while (offset < -h / 2 && wheel.getCurrentItem() < count - 1) {
                    offset += h;
                    wheel.setCurrentItem(wheel.getCurrentItem() + 1);
                }
                offset = Math.max(-h / 2, Math.min(h / 2, offset));
                view.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                view.invalidate();
                return true;
            default:
                return true;
        }
    }
}
