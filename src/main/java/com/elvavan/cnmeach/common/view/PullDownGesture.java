package com.elvavan.cnmeach.common.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * The pull-down of a refreshable list: a downward move past the touch slop that starts while the
 * content is at its top becomes a pull; while it lasts the header tells whether letting go now
 * would refresh (the pull has gone pullDistance), and letting go hides it again unless it did.
 */
public class PullDownGesture {

    private final TextView header;
    private final int touchSlop;
    private final int pullDistance;
    private float downY = -1;
    private boolean pulling = false;

    public PullDownGesture(TextView header, int pullDistance) {
        this.header = header;
        this.touchSlop = ViewConfiguration.get(header.getContext()).getScaledTouchSlop();
        this.pullDistance = pullDistance;
    }

    /** For onInterceptTouchEvent: true when a pull starts; atTop, whether the content is at its top. */
    public boolean intercept(MotionEvent ev, boolean atTop) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop ? ev.getY() : -1;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && ev.getY() - downY > touchSlop && atTop) {
                    pulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Whether a pull is under way (onTouchEvent goes to track instead of the view's own). */
    public boolean isPulling() {
        return pulling;
    }

    /**
     * For onTouchEvent while pulling: shows pullText, or readyText once the pull is far enough;
     * true when the finger is lifted that far down (the caller then refreshes).
     */
    public boolean track(MotionEvent ev, String pullText, String readyText) {
        boolean ready = ev.getY() - downY >= pullDistance;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                header.setVisibility(View.VISIBLE);
                header.setText(ready ? readyText : pullText);
                return false;
            case MotionEvent.ACTION_UP:
                pulling = false;
                if (!ready) {
                    header.setVisibility(View.GONE);
                }
                return ready;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                header.setVisibility(View.GONE);
                return false;
            default:
                return false;
        }
    }
}
